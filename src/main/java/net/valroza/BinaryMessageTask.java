/*
 * Carries one binary WebSocket frame from SocketListener to the client. When the posted task runs,
 * it copies the okio ByteString into a byte array and wraps it in a ByteBuffer for the client's
 * onMessage.
 */
package net.valroza;

class BinaryMessageTask implements java.lang.Runnable
{
      final net.valroza.SocketListener owner;

      final okio.ByteString payload;


      BinaryMessageTask(final net.valroza.SocketListener owner,
            final okio.ByteString payload)
      {
         this.owner = owner;
         this.payload = payload;
       }


      @java.lang.Override
      public void run()
      {
         this.owner.owner.onMessage(java.nio.ByteBuffer.wrap(
               this.payload.toByteArray()));
       }
    }
