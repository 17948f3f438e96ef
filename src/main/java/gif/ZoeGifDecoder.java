/*
 * A Glide GIF decoder that accepts a stream only when the ANIMATE option is true. It wraps the
 * stream in a DecodingInputStream and hands it to the shared GifDrawable decoder from
 * GifDecoderHolder.
 */
package gif;

import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.IOException;
import java.io.InputStream;

import app.stream.DecodingInputStream;
import gifcodec.AnimateOption;
import gifcodec.GifDecoderHolder;

public class ZoeGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {

  @Override
  public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options)
      throws IOException {
    InputStream is = (InputStream) source;
    try {
      Log.i("ZOE_IMG_LOG","ZoeGlideGifDecoder decode start");
      DecodingInputStream ins = new DecodingInputStream(is);
      ResourceDecoder<InputStream, GifDrawable> decoder = GifDecoderHolder.getInstance().decoder;
      return decoder.decode(ins, width, height, options);

    }catch (Exception e){
      e.printStackTrace();
      // Any failure, including a runtime one, reaches Glide as an IOException with the original
      // kept as its cause.
      throw new IOException("ZoeGlideGifDecoder Decoder InputStream Exception", e);
    }
  }

  @Override
  public boolean handles(InputStream source, Options options) {
    InputStream is = (InputStream)source;
    Boolean useAnimation = options.get(AnimateOption.ANIMATE);
    // An absent option reads as null and counts as false.
    return useAnimation != null && useAnimation;
  }
}
