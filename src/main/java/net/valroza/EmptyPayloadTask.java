package net.valroza;

class EmptyPayloadTask implements java.lang.Runnable
{
      final net.valroza.SocketListener owner;


      EmptyPayloadTask(final net.valroza.SocketListener owner)
      {
         this.owner = owner;
       }


      @java.lang.Override
      public void run()
      {
         this.owner.owner.onError(yi.StringDecoder.c(new byte[]
         {}, "" ));
       }
    }
