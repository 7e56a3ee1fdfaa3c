/*
 * A Runnable that, when run, calls onError on the owner field of the given SocketListener, passing
 * a message decoded from a hidden string.
 */
package net.valroza;

class FailureReportTask implements java.lang.Runnable
{
      final net.valroza.SocketListener owner;


      FailureReportTask(final net.valroza.SocketListener owner)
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
