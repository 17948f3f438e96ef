/*
 * Turns a freshly loaded native ad into a filled NativeAdView and reports the result to the slot's
 * listener. The ad is stored on the slot, then read back under the slot's lock. There, blocked
 * words, video rules and the cover image's shape decide whether a view is built from the slot's
 * layout, and how. Any early return or thrown error inside the lock leaves the view null, which
 * becomes onAdFailed. A paid-event handler is attached to the stored ad last.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import revenue.PaidEventHandler
import aderror.AdError
import logging.AppLogger
import adutil.AdUtils
import nativead.NativeAd
import nativead.NativeAdView
import nativead.NativeMediaView
import nativead.NativeAd.NativeAdListener
import dradavia.femalefitness.womenworkout.loseweight.R

class NativeAdLoadedCallback(
    private val slot: AdSlot,
    private val context: Context,
    private val activity: Activity,
    ) : NativeAdListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Stored first so that both the locked block and the paid-event hookup at the end read the
        // ad from the slot.
        slot.nativeAd = nativeAd
        AppLogger.instance().log(slot.tag + ":onNativeAdLoaded")
        // Stays null unless the whole build below completes; null after the lock means failure.
        var adView: NativeAdView? = null
        if (slot.listener.isAdEnabled) {
            val layoutId = slot.layoutId
            synchronized(slot) {
                val appContext = activity.applicationContext
                AppLogger.instance().log(slot.tag + ":getAdView")
                var targetView: NativeAdView? = null
                try {
                    // 使用 slot 中当前保存的广告
                    val nativeAd = slot.nativeAd ?: return@synchronized

                    // 广告中的无效词
                    if (AdUtils.containsBlockedWords(appContext, nativeAd.headline + " " + nativeAd.body)) {
                        return@synchronized
                    }
                    // Only the first image is measured; an ad without images leaves the slot's
                    // ratio unchanged.
                    val nativeImage: NativeAd.NativeAdImage? = if (nativeAd.images.isNotEmpty()) {nativeAd.images[0] } else { null }
                    try {
                        nativeImage?.drawable?.let { drawable ->
                            // 图片高比
                            val coverAspectRatio: Float =
                                drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                            // Ratios outside 1.25 to 2 keep the slot's earlier value: 1200x628
                            // gives about 1.91 and is taken, while 1080x1080 gives 1.0 and is not.
                            // A zero height gives an infinite or NaN ratio, which also fails.
                            if (1.25f <= coverAspectRatio && coverAspectRatio <= 2f) {
                                slot.coverAspectRatio = coverAspectRatio
                            }
                            AppLogger.instance().log(
                                slot.tag + " cover " + drawable.intrinsicWidth + "/" + drawable.intrinsicHeight + " # " + drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                            )
                        }
                    } catch (e: Exception) {
                        // A failure while measuring only loses the ratio update; the view is still
                        // built.
                        e.printStackTrace()
                    }
                    // 含视频的广告
                    try {
                        // Video ads end the build with a null view when the slot hides media or
                        // AdUtils asks to skip them; an error during this check lets the build
                        // continue.
                        if (nativeAd.mediaContent?.hasVideo() == true) {
                            if (slot.hideMedia) {
                                return@synchronized
                            }
                            if (AdUtils.shouldSkipVideoAd(appContext)) {
                                return@synchronized
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
                    val inflate: View = layoutInflater.inflate(layoutId, null)

                    val adview = NativeAdView(appContext.applicationContext)
                    adview.addView(inflate)
                    adview.headlineView = inflate.findViewById(R.id.ad_title_textview)
                    adview.bodyView = inflate.findViewById(R.id.ad_describe_textview)
                    // 引导用户执行的按钮，例如，“安装”或“打开”。action
                    adview.callToActionView = inflate.findViewById(R.id.ad_action_button)
                    // AD应用的图标或图像。 icon
                    adview.iconView = inflate.findViewById(R.id.ad_icon_imageview)
                    // 隐藏封面图，改用 MediaView
                    inflate.findViewById<ImageView>(R.id.ad_cover_imageview).visibility =
                        View.GONE

                    val mediaLayout = inflate.findViewById<LinearLayout>(R.id.ad_cover_mediaview)
                    mediaLayout.visibility = View.VISIBLE
                    val mediaView = NativeMediaView(appContext)
                    mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    // Height follows width and cover ratio: a mediaWidth of 1000 with ratio 1.91
                    // gives 523 after truncation.
                    mediaView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (slot.mediaWidth / slot.coverAspectRatio).toInt()
                    )
                    mediaLayout.addView(mediaView)
                    // Images that the media view adds to itself later get adjustViewBounds, so
                    // they keep their shape within that height.
                    mediaView.setOnHierarchyChangeListener(AdjustImageBoundsListener())
                    adview.setMediaView(mediaView)
                    nativeAd.mediaContent?.let {
                        mediaView.setMediaContent(it)
                    }

                    // 添加自定义内容
                    (adview.headlineView as TextView).text = nativeAd.headline
                    (adview.bodyView as TextView).text = nativeAd.body
                    (adview.callToActionView as TextView).text = nativeAd.callToAction
                    val nativeIcon: NativeAd.NativeAdImage? = nativeAd.icon
                    if (nativeIcon != null) {
                        (adview.iconView as ImageView).setImageDrawable(nativeIcon.drawable)
                    } else {
                        (adview.iconView as ImageView).visibility = View.GONE
                    }
                    adview.setNativeAd(nativeAd)
                    targetView = adview
                } catch (e: Throwable) {
                    // A missing view id or a layout view of the wrong type throws here; it is
                    // logged and reported as a failure.
                    AppLogger.instance().logError(e)
                }
                // Reached only when the try block completes; each return@synchronized above skips
                // it and leaves adView null.
                adView = targetView
            }
            if (adView != null) {
                slot.listener.onAdReady(context, adView, slot.adInfo())
            } else {
                slot.listener.onAdFailed(
                    context,
                    AdError(slot.tag + ":getAdView return null")
                )
            }
        } else {
            // With ads disabled the build is skipped and the listener gets a null view rather than
            // a failure.
            slot.listener.onAdReady(context, null, slot.adInfo())
        }
        // Runs on every path, including failed builds, whenever the slot still holds an ad.
        slot.nativeAd?.setOnPaidEventListener(PaidEventHandler(context, slot))
    }

}
