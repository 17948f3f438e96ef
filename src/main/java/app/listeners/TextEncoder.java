package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzdfd;
import com.google.android.gms.internal.measurement.zzqc;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import encoding.Encodable;
import encoding.EncoderConfig;
import encoding.EncoderDefaults;

import config.FeatureFlags;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import md.v1_2;

import pi.c_2;
import pi.d_2;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public class TextEncoder implements ObjectConstructor, Encodable, c_2 {

  public static final TextEncoder INSTANCE;

  static {
    INSTANCE = new TextEncoder();
  }

  public TextEncoder() {
  }

  public TextEncoder(ConstructorConstructor owner) {
  }

  public static CompletableJob createDefault(Job parent, int flags) {
    return SupervisorKt.SupervisorJob(null);
  }

  @Override
  public void b(d_2 context) {
    StringBuilder buffer = new StringBuilder();
    while (context.d()) {
      char c = context.b();
      context.f++;
      int count = encodeChar(c, buffer);
      int newMode = buffer.length() / 3 << 1;
      int newMode2 = context.a();

      context.f(newMode2 + newMode);
      int limit = context.h.getDataCapacity();
      int available = limit - (newMode2 + newMode);
      if (!context.d()) {
        // Encode remaining buffer content.
        StringBuilder removed = new StringBuilder();
        if (buffer.length() % 3 == 2) {
          if (available < 2 || available > 2) {
            count = rewindAndEncode(context, buffer, removed, count);
          }
        }
        while (buffer.length() % 3 == 1
            && ((count <= 3 && available != 1) || count > 3)) {
          count = rewindAndEncode(context, buffer, removed, count);
        }
        break;
      }
      if (buffer.length() % 3 == 0) {
        int newMode3 = d_2.lookAheadTest(context.a, context.f, getModeId());
        if (newMode3 != getModeId()) {
          context.g = 0;
          break;
        }
      }
    }
    finishEncoding(context, buffer);
  }

  public static final String toLocaleCode(Locale locale) {
    Intrinsics.checkNotNullParameter(locale, "<this>");

    String result;
    if (!Intrinsics.areEqual(locale.getLanguage(), FeatureFlags.chineseFlag.locale.getLanguage())
            && !Intrinsics.areEqual(locale.getLanguage(), FeatureFlags.japaneseFlag.locale.getLanguage())
            && !Intrinsics.areEqual(locale.getLanguage(), FeatureFlags.koreanFlag.locale.getLanguage())) {
      result = locale.getLanguage();
      Intrinsics.checkNotNullExpressionValue(result, "{\n        language\n    }");
    } else {
      result = locale.getLanguage() + '_' + locale.getCountry();
    }

    return result;
  }

  public static final void showAdOverlay(Context context, AdOverlayInfoParcel parcel, boolean shouldCallOnOverlayOpened) {
    if (parcel.t == 4 && parcel.c == null) {
      kd.a_2 clickListener = parcel.b_4;
      if (clickListener != null) {
        clickListener.onAdClicked();
      }
      zzdfd clickDelegate = parcel.D;
      if (clickDelegate != null) {
        clickDelegate.zzbK();
      }
      Activity activity = parcel.m.zzi();
      ld.g_2 launchInfo = parcel.a;
      Context launchContext = launchInfo != null && launchInfo.s && activity != null ? activity : context;
      ld.a_2 launcher = jd.r_2.C.a;
      ld.a_2.b(launchContext, launchInfo, parcel.r, launchInfo != null ? launchInfo.r : null);
      return;
    }
    Intent intent = new Intent();
    intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
    intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.v.zzd);
    intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
    Bundle bundle = new Bundle(1);
    bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel);
    intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
    // Starting outside an activity needs a new task.
    if (!(context instanceof Activity)) {
      intent.addFlags(268435456);
    }
    v1_2 activityStarter = jd.r_2.C.c;
    v1_2.q(context, intent);
  }

  public int rewindAndEncode(d_2 context, StringBuilder buffer, StringBuilder removed, int count) {
    int n2 = buffer.length();
    buffer.delete(n2 - count, n2);
    --context.f;
    char c = context.b();
    count = encodeChar(c, removed);
    context.h = null;
    return count;
  }

  // Packs three buffered values into two output characters.
  public static void writeTriplet(d_2 context, StringBuilder buffer) {
    int integerValue;
    integerValue = buffer.charAt(0);
    integerValue *= 1600;
    integerValue += buffer.charAt(1) * 40;
    integerValue += buffer.charAt(2);
    integerValue += 1;

    char firstHalf = (char) (integerValue / 256);
    char secondHalf = (char) (integerValue % 256);
    String triplet = new String(new char[]{firstHalf, secondHalf});

    StringBuilder result = context.e;
    result.append(triplet);
    buffer.delete(0, 3);
  }

  public int getModeId() {
    return 1;
  }

  public int encodeChar(char c, StringBuilder sb) {
    if (c == ' ') {
      sb.append((char) 3);
      return 1;
    }
    if (c >= '0' && c <= '9') {
      sb.append((char) (c - 48 + 4));
      return 1;
    }
    if (c >= 'A' && c <= 'Z') {
      sb.append((char) (c - 65 + 14));
      return 1;
    }
    if (c < ' ') {
      sb.append((char) 0);
      sb.append(c);
      return 2;
    }
    if (c >= '!' && c <= '/') {
      sb.append('\u0001');
      sb.append((char) (c - 33));
      return 2;
    }
    if (c >= ':' && c <= '@') {
      sb.append('\u0001');
      sb.append((char) (c - 58 + 15));
      return 2;
    }
    if (c >= '[' && c <= '_') {
      sb.append('\u0001');
      sb.append((char) (c - 91 + 22));
      return 2;
    }
    if (c >= '`' && c <= '\u007f') {
      sb.append('\u0002');
      sb.append((char) (c - 96));
      return 2;
    }
    sb.append("\u0001\u001e");
    int len = 2;
    len += encodeChar((char) (c - 128), sb);
    return len;
  }

  public void finishEncoding(d_2 context, StringBuilder buffer) {
    int n2 = buffer.length() / 3 << 1;
    int n3 = buffer.length() % 3;
    int currentSize = context.a() + n2;
    context.f(currentSize);
    int available = context.h.getDataCapacity() - currentSize;
    if (n3 == 2) {
      buffer.append((char) 0);
      while (buffer.length() >= 3) {
        writeTriplet(context, buffer);
      }
      if (context.d()) {
        context.e.append('\u00fe');
      }
    } else if (available == 1 && n3 == 1) {
      while (buffer.length() >= 3) {
        writeTriplet(context, buffer);
      }
      if (context.d()) {
        context.e.append('\u00fe');
      }
      --context.f;
    } else if (n3 == 0) {
      while (buffer.length() >= 3) {
        writeTriplet(context, buffer);
      }
      if (available > 0 || context.d()) {
        context.e.append('\u00fe');
      }
    } else {
      throw new IllegalStateException("Unexpected case. Please report!");
    }
    context.g = 0;
  }

  @Override
  public Object construct() {
    return new ConcurrentHashMap<>();
  }

  @Override
  public Object zza() {
    EncoderConfig encoderConfig = EncoderDefaults.defaultConfig;
    return zzqc.zzb();
  }
}
