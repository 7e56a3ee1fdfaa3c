/*
 * Posted by SocketListener.onClosing, this task does the same as the closed report. It tries to
 * move the client to CLOSED and calls onClose with the peer's code and reason only if setState
 * returns true.
 */
package net.valroza;

class ClosingReportTask implements java.lang.Runnable
{
      final net.valroza.SocketListener owner;

      final int code;

      final String reason;


      ClosingReportTask(final net.valroza.SocketListener owner, final int code,
            final String reason)
      {
         this.owner = owner;
         this.code = code;
         this.reason = reason;
       }


      @java.lang.Override
      public void run()
      {
         if (net.valroza.SocketClient.setState(this.owner.owner,
               net.valroza.SocketClient.State.CLOSED))

         this.owner.owner.onClose(this.code, this.reason);
       }
    }
