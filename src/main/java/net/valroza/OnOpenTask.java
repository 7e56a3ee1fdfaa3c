/*
 * Posted by SocketListener.onOpen, this task sets the client state to OPEN and then calls onOpen,
 * whatever setState returns.
 */
package net.valroza;

class OnOpenTask implements java.lang.Runnable
{
      final net.valroza.SocketListener owner;


      OnOpenTask(final net.valroza.SocketListener owner)
      {
         this.owner = owner;
       }


      @java.lang.Override
      public void run()
      {
         net.valroza.SocketClient.setState(this.owner.owner,
               net.valroza.SocketClient.State.OPEN);

         this.owner.owner.onOpen();
       }
    }
