/*
 * Plays an exercise demonstration video inside an ActionPlayView and downloads the video first
 * when no non-empty local copy exists. bindView must run first: it inflates the layout and fills
 * the view fields that prepare, start, release and the queries use, and until then those calls do
 * nothing or return false or 0. setFrames hands the frames to loadVideo. loadVideo posts an
 * AdChoices runnable to the play view, picks the man or woman variant through isMale, and starts a
 * download when the file is missing; a successful download calls loadVideo again.
 */
package exercise.video

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.actionplayview.ActionPlayView
import androidx.lifecycle.data.vo.ActionFrames
import actionview.ActionPlayer2
import actionview.PlayerSettings
import com.airbnb.lottie.LottieAnimationView
import com.zaldadex.exercisevideodownloader.TextureVideoView
import com.google.firebase.storage.FirebaseStorage
import download.DownloadManager
import lib.modules.video.storage.VideoFiles
import appcontext.AppContext as AppContextHolder
import video.download.DownloadStatusListener
import java.io.File
import java.net.URLEncoder
import dradavia.femalefitness.womenworkout.loseweight.R

class ExercisePlayer(context: Context) : ActionPlayer2(context) {
    var playView: ActionPlayView? = null
    var videoView: TextureVideoView? = null
    var placeHolderView: ImageView? = null
    var failView: ImageView? = null
    var progressView: LottieAnimationView? = null
    var maskView: View? = null
    /**
     * Only recycled and cleared in prepare; nothing in this class assigns it.
     */
    var frameBitmap: Bitmap? = null
    var playbackSpeed: Float = 1.0f
    /** Whether a start frame goes before the video: the challenge's ready page sets it off; this player shows none. */
    var isSetStartFrame: Boolean = true

    override fun bindView(actionPlayView: ActionPlayView) {
        this.playView = actionPlayView
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_exercise_play_view, null)
        videoView = inflate.findViewById<TextureVideoView>(R.id.video_view)
        placeHolderView = inflate.findViewById<ImageView>(R.id.view_place_holder)
        failView = inflate.findViewById<ImageView>(R.id.iv_fail_img)
        progressView = inflate.findViewById<LottieAnimationView>(R.id.lottie_progress_view)
        maskView = inflate.findViewById<View>(R.id.view_mask)
        playView?.addView(inflate)
    }

    /**
     * Readiness means the video view is currently playing; it is false before bindView.
     */
    override fun isReady(): Boolean {
        videoView?.let {
            return it.isPlaying
        }
        return false;
    }

    /**
     * Resets the views for a new clip by making the mask and placeholder fully opaque, tearing
     * down a playing video's media player and freeing any frame bitmap.
     */
    override fun prepare() {
        maskView?.visibility = View.VISIBLE
        maskView?.alpha = 1f
        placeHolderView?.alpha = 1f
        // Only a playing video is torn down: its player is stopped, released and dropped, both
        // states are reset to 0 and audio focus is abandoned. A paused player is left in place.
        if (videoView?.isPlaying == true) {
            val video = videoView
            if (video != null) {
                val mediaPlayer = video.mediaPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.stop()
                    video.mediaPlayer.release()
                    video.mediaPlayer = null
                    video.currentState = 0
                    video.targetState = 0
                    val audioManager = video.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audioManager.abandonAudioFocus(null)
                }
            }
        }
        val frameBitmap = frameBitmap
        if (frameBitmap != null) {
            // The isRecycled check prevents a second recycle; the field and the placeholder image
            // are cleared only inside this branch.
            if (!frameBitmap.isRecycled) {
                frameBitmap.recycle()
                this.frameBitmap = null
                placeHolderView?.setImageBitmap(null)
            }
        }
    }

    override fun start() {

        videoView?.let {
            // Returns early when the video is already playing, so start is not issued twice.
            if (it.isPlaying) {
                return@start
            }
            it.start()
        }

    }

    /**
     * Only pauses a playing video and keeps its media player; prepare is the call that releases
     * it.
     */
    override fun release() {
        videoView?.let {
            if(it.isPlaying){
                it.pause()
            }
        }
    }

    override fun setFrames(frames: ActionFrames?) {
        // Null frames are ignored; non-null frames go to loadVideo, which may start a download.
        frames?.apply {
            loadVideo(this)
            return@setFrames
        }
    }

    override fun setSpeed(speed: Float) {
        // The speed is only stored; nothing in this class applies it to the video.
        this.playbackSpeed = speed
    }

    override fun getState(): Int {
        // Returns the video view's current playback position, or 0 when no view is bound.
        return videoView?.getCurrentPosition() ?: 0
    }

    /**
     * Reads duration metadata from the file at the video view's URI path. A null path, missing
     * metadata (the !! throws) or an unparsable number is caught and gives 0, and the retriever is
     * released either way.
     */
    override fun getDuration(): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoView?.getUri()?.path)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return duration!!.toLong()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            retriever.release()
        }
        return 0
    }

    fun isMale(): Boolean {
        // A non-null enabled wins; otherwise gender 0 counts as male. For example, enabled null
        // and gender 1 give false.
        val enable = enabled?.let {
            return@let it
        } ?: (PlayerSettings.gender == 0)

        return enable
    }


    // 视频不存在时先下载，下载成功后重新加载
    fun loadVideo(actionFrames: ActionFrames) {
        val gifLoadListener = Tip(this)
        // Goes onto the play view's message queue whether or not the file exists, and is skipped
        // when no view is bound.
        playView?.post(AdChoices(this, actionFrames, gifLoadListener, 0))
        val actionId = actionFrames.actionId
        val isMale = isMale()
        // Frames that are not from a download are found through VideoFiles by id and gender.
        // Downloaded frames join the gender's path and the id, e.g. manPath "/x/" with id 12 gives
        // "/x/12". A zero-length file counts as missing.
        val videoExists = if (!actionFrames.isFromDownload) {
            VideoFiles.fileFor(context, actionId.toString(), isMale).run {
                exists() && length() != 0L
            }
        } else {
            val videoPath = if (isMale) actionFrames.manPath else actionFrames.womanPath
            val currentVideoPath = "$videoPath$actionId"
            val videoFile = File(currentVideoPath)
            videoFile.exists() && videoFile.length() != 0L
        }
        if (!videoExists) {
            // On success loadVideo runs again, finds the file and skips the download; errors and
            // status reports are ignored.
            val callback = object : DownloadStatusListener {
                override fun onSuccess(url: String?, outFilePath: String?) {
                    loadVideo(actionFrames)
                }

                override fun onError(url: String?, code: Int) {
                }

                override fun onStatus(url: String?, exception: String?, message: String?) {
                }
            }
            // Throws when no download domain was configured during app startup.
            if (VideoConfig.videoDomain.isEmpty()) {
                throw RuntimeException("请在App初始化时通过 VideoHelperConfig 配置Video下载域名，比如：VideoHelperConfig.setVideoDownloadDomain(VideoHelperConfig.AWS_LEAP_DOMAIN)")
            }
            val videoUrl: String
            // For Firebase Storage, the object path is built from the gender folder and the id.
            // Its leading slash is dropped and the rest is percent-encoded, so "/" becomes %2F, to
            // build a media URL for the reference's bucket.
            if (VideoConfig.videoDomain == "firebasestorage.googleapis.com") {
                val fileName = actionId.toString()
                val storagePath = (if (isMale) "exercise_video_data_android" else "exercise_video_data_woman_android") +
                        "/" + fileName + "_video"
                val storageRef = FirebaseStorage.getInstance().reference.child(storagePath)
                val path = storageRef.path
                val encodedPath = URLEncoder.encode(path.substring(1), "utf-8")
                videoUrl = "https://firebasestorage.googleapis.com/v0/b/" + storageRef.bucket + "/o/" + encodedPath + "?alt=media"
            } else {
                val videoId = actionId.toString()
                // Any other domain gets a fixed HTTPS man or woman videos path with "_video"
                // appended to the id.
                videoUrl = if (isMale) {
                    "https://" + VideoConfig.videoDomain + "/3dlink/man/videos/" + videoId + "_video"
                } else {
                    "https://" + VideoConfig.videoDomain + "/3dlink/woman/videos/" + videoId + "_video"
                }
            }
            // This is the same location checked above: VideoFiles for frames not from a download,
            // otherwise the frames' own path.
            val videoFile = if (actionFrames.isFromDownload) {
                File((if (isMale) actionFrames.manPath else actionFrames.womanPath) + actionId)
            } else {
                VideoFiles.fileFor(AppContextHolder.getContext(), actionId.toString(), isMale)
            }
            val videoId = actionId.toString()
            val backupUrl = (if (isMale) "http://cdn.example/id_mp4_man/" else "http://cdn.example/id_mp4/") +
                    videoId + "_video"
            // Downloads into videoFile, passing backupUrl as the alternate source, 10 retries and
            // the tag "Video".
            DownloadManager.instance.createVideodownload(
                videoUrl,
                videoFile,
                backupUrl,
                callback,
                retryCount = 10,
                tag = "Video"
            )

        }
    }


}
