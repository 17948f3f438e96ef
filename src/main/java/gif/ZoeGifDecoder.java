package gif;

import android.util.Log;

import f5.h;
import f5.j_2;

import h5.x_2;

import java.io.IOException;
import java.io.InputStream;

import app.stream.DecodingInputStream;
import gifcodec.AnimateOption;
import gifcodec.GifDecoderHolder;

public class ZoeGifDecoder implements j_2 {

  @Override
  public x_2 a(Object source, int width, int height, h options)
      throws IOException {
    // This cast sits outside the try, so a non-InputStream source throws ClassCastException rather
    // than IOException.
    InputStream is = (InputStream) source;
    try {
      Log.i("ZOE_IMG_LOG","ZoeGlideGifDecoder decode start");
      // The stream is wrapped before decoding and passed to the shared holder's decoder.
      DecodingInputStream ins = new DecodingInputStream(is);
      j_2 decoder = GifDecoderHolder.getInstance().decoder;
      return decoder.a(ins, width, height, options);

    }catch (Exception e){
      e.printStackTrace();
      throw new IOException("ZoeGlideGifDecoder Decoder InputStream Exception", e);
    }
  }

  @Override
  public boolean b(Object source, h options) {
    InputStream is = (InputStream)source;
    Boolean useAnimation = options.c(AnimateOption.ANIMATE);
    // An unset option returns null, which counts as no animation.
    return useAnimation != null && useAnimation;
  }
}
