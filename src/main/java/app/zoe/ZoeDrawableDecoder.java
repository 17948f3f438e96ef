/*
 * Glide decoder that turns an input stream into a BitmapDrawable when the ZoeDecodeOptions.ENABLED
 * option is set. decode wraps the stream in DecodingInputStream and hands it to the bitmap decoder
 * held by ZoeImageManager. It then wraps the resulting bitmap with that manager's resources.
 */
package app.zoe;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import app.decoder.ZoeDecodeOptions;
import app.decoder.ZoeImageManager;
import app.stream.DecodingInputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.resource.SimpleResource;

public class ZoeDrawableDecoder implements ResourceDecoder<InputStream, BitmapDrawable> {

  @Override
  public boolean handles(InputStream source, Options options) {
    Boolean enable = options.get(ZoeDecodeOptions.ENABLED);
    // A missing option counts as disabled.
    if (enable != null && enable) {
      return true;
    }
    return false;
  }

  @Override
  public Resource<BitmapDrawable> decode(InputStream inputStream, int width, int height, Options options) throws IOException {
    try {
      Log.i("ZOE_IMG_LOG", "ZoeGlideDrawableDecoder decode start");
      ZoeImageManager manager = ZoeImageManager.getInstance();
      DecodingInputStream decodingInputStream = new DecodingInputStream(inputStream);
      ResourceDecoder<InputStream, Bitmap> bitmapDecoder = manager.bitmapDecoder;
      BitmapDrawable decodeDrawable;
      // No decoder, a null bitmap resource, or an IOException from the decoder all lead to a
      // resource wrapping a null drawable instead of an error.
      if (bitmapDecoder != null) {
        try {
          Resource<Bitmap> bitmapResource = bitmapDecoder.decode(decodingInputStream, width, height, options);
          if (bitmapResource != null) {
            decodeDrawable = new BitmapDrawable(manager.resources, bitmapResource.get());
          } else {
            decodeDrawable = null;
          }
        } catch (IOException e) {
          e.printStackTrace();
          decodeDrawable = null;
        }
      } else {
        decodeDrawable = null;
      }
      return new SimpleResource<BitmapDrawable>(decodeDrawable);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IOException("ZoeGlideDrawableDecoder decode Exception", e);
    }
  }
}
