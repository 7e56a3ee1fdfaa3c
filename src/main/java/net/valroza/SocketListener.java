package net.valroza;

class SocketListener extends wg.M_2
{
   final net.valroza.SocketClient owner;


   SocketListener(final net.valroza.SocketClient owner)
   {
      this.owner = owner;
   }


   @java.lang.Override
   public void a(final wg.D_2 socket,
         final wg.H_2 response)
   {
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), yi.StringDecoder.c(new byte[]
      {},
            "" ) + this.owner.url);
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ), response.message());
      this.owner.getHandler().post(new net.valroza.OnOpenTask(this));
   }


   @java.lang.Override
   public void b(final wg.D_2 socket, final int code,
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
      this.owner.getHandler().post(new net.valroza.ClosingReportTask(this, code,
            reason));
   }


   @java.lang.Override
   public void a(final wg.D_2 socket, final String text)
   {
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
   public void a(final wg.D_2 socket,
         final x.J_2 bytes)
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
      this.owner.getHandler().post(new net.valroza.BinaryMessageTask(this,
            bytes));
   }


   @java.lang.Override
   public void a(final wg.D_2 socket, final int code,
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
   public void a(@pi.d_2
   final wg.D_2 socket, @pi.d_2
   final java.lang.Throwable t, @pi.e_2
   final wg.H_2 response)
   {
      android.util.Log.v(yi.StringDecoder.c(new byte[]
      {},
            "" ),
            yi.StringDecoder.c(new byte[]
            {},
                  "" ));
      this.owner.getHandler().post(new net.valroza.EmptyPayloadTask(this));
   }
}
