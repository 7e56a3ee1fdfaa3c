/*
 * Receives OkHttp WebSocket callbacks for one SocketClient and logs each one with
 * android.util.Log. Open, closing, closed, binary-message and failure events are not handled here.
 * Each is posted as a small Runnable task to the client's handler, so state changes and client
 * callbacks run there, not on the thread OkHttp uses to call the listener. Text messages are only
 * logged and never reach the client.
 */
package net.valroza;

class SocketListener extends okhttp3.WebSocketListener
{
   final net.valroza.SocketClient owner;


   SocketListener(final net.valroza.SocketClient owner)
   {
      this.owner = owner;
   }


   @java.lang.Override
   public void onOpen(final okhttp3.WebSocket socket,
         final okhttp3.Response response)
   {
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), yi.StringDecoder.c(new byte[]
      {},
            "" ) + this.owner.url);
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), response.message());
      // The response message is only logged. The task receives just this listener and reaches the
      // client through its owner field.
      this.owner.getHandler().post(new net.valroza.OnOpenTask(this));
   }


   @java.lang.Override
   public void onClosing(final okhttp3.WebSocket socket, final int code,
         final String reason)
   {
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), yi.StringDecoder.c(new byte[]
      {},
            "" ));
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), yi.StringDecoder.c(new byte[]
      {},
            "" ) + code + yi.StringDecoder.c(new byte[]
      {},
            "" ) + reason);
      // The closing and closed events both lead to an attempt to set the CLOSED state. Inside each
      // task, the setState result decides whether onClose is reported.
      this.owner.getHandler().post(new net.valroza.ClosingReportTask(this, code,
            reason));
   }


   @java.lang.Override
   public void onMessage(final okhttp3.WebSocket socket, final String text)
   {
      // No task is posted for text frames, so the client never sees them.
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), yi.StringDecoder.c(new byte[]
      {},
            "" ));
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), text);
   }


   @java.lang.Override
   public void onMessage(final okhttp3.WebSocket socket,
         final okio.ByteString bytes)
   {
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ),
            yi.StringDecoder.c(new byte[]
            {},
                  "" ));
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), "" + bytes);
      // The ByteString is passed on as it is; the task copies it to a byte array only when it
      // runs.
      this.owner.getHandler().post(new net.valroza.BinaryMessageTask(this,
            bytes));
   }


   @java.lang.Override
   public void onClosed(final okhttp3.WebSocket socket, final int code,
         final String reason)
   {
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), yi.StringDecoder.c(new byte[]
      {},
            "" ));
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), yi.StringDecoder.c(new byte[]
      {},
            "" ) + code + yi.StringDecoder.c(new byte[]
      {},
            "" ) + reason);
      this.owner.getHandler().post(new net.valroza.ClosedReportTask(this, code,
            reason));
   }


   @java.lang.Override
   public void onFailure(@org.jetbrains.annotations.NotNull
   final okhttp3.WebSocket socket, @org.jetbrains.annotations.NotNull
   final java.lang.Throwable t, @org.jetbrains.annotations.Nullable
   final okhttp3.Response response)
   {
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ),
            yi.StringDecoder.c(new byte[]
            {},
                  "" ));
      // Neither the throwable nor the response is logged or passed on; the task receives only this
      // listener.
      this.owner.getHandler().post(new net.valroza.FailureReportTask(this));
   }
}
