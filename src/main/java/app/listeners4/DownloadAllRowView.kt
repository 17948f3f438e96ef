/*
 * A settings row that downloads the audio for every workout action in one task and shows its
 * progress on the button. The running task sits in MissionHolder, so it outlives any single row.
 * Each bindData hands the task a fresh listener bound to the current row, so progress keeps
 * showing after the row is rebuilt. The downloading flag blocks repeated starts, and missionDone
 * stops late progress calls from overwriting the finished text.
 */
package app.listeners4

import actions.ActionDataLoader
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.listeners.WorkoutDataHelper
import app.network.NetworkUtil
import app.plan.LocaleUtils
import audio.download.AudioDownloadManager
import com.zaldadex.workout.framework.widget.BtnProgressNoAnim
import common.PermissionUtils
import settings.SettingItem
import settings.SettingItemView
import app.strings.StringDecoder
import workout.export.ExportTask
import dradavia.femalefitness.womenworkout.loseweight.R

class DownloadAllRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SettingItemView(context, defStyleAttr = defStyleAttr),
  View.OnClickListener {
  // Download mission shared by all rows, kept while the download runs
  object MissionHolder{
    @JvmField
    var mission:ExportTask? = null
  }

  /**
   * Built once per row on first use. An empty list results when the loader returns no data list.
   */
  private val allIdList by lazy {
     getIdList()
  }
  /**
   * Looked up on every access, so this only works after inflateLayout has added the layout to this
   * view.
   */
  private val btnDownload: BtnProgressNoAnim
    get() = findViewById(R.id.btn_download)
  private val tvDownload: TextView
  get() = findViewById(R.id.tv_download)

  private val tvTip: TextView
  get() = findViewById(R.id.tvTip)

  private var downloading = false
  private var missionDone = false

  @SuppressLint("SetTextI18n")
  override fun bindData(item: SettingItem?) {
    // This is a plain cast, so a non-null item of another type throws. A null item leaves the row
    // untouched unless everything is already downloaded.
    val holder = item as DownloadAllItem?
    settingItem = holder
    btnDownload.setMaxProgress(100)
    if(!PermissionUtils.isAllDownloaded(context, allIdList)){
      if(holder != null){
        // A non-null mission means a download started earlier, possibly from a previous row
        // instance, so the row resumes in progress state instead of showing the prompt.
        val mission = MissionHolder.mission
        if(mission == null){
          tvDownload.text = context.getString(R.string.download_all_content)
        }else{
          downloading = true
          val progress = mission.percent()
          tvDownload.text = "$progress%"
          btnDownload.state = 1
          btnDownload.postInvalidate()
          btnDownload.setCurrentProgress(progress?:0)
        }
        // The mission's single listener is replaced so that updates reach this row. Without this,
        // a rebuilt row would stay frozen while the old row got the callbacks.
        mission?.result = null
        mission?.result = getProgressListener()
        btnDownload.setOnClickListener { onDownloadClick(it) }
      }
    }else{
      tvTip.visibility = View.GONE
      tvDownload.text = context.getString(R.string.alreay_download)
      btnDownload.alpha = 0.5f
      tvDownload.alpha = 0.5f
      btnDownload.isClickable = false
    }
  }

  fun onDownloadClick(view: View?){
    // Clicks are ignored while a download is running, so rapid taps cannot start a second task.
    if(!downloading){
      downloading = true
      btnDownload.state = 1
      btnDownload.postInvalidate()
      tvDownload.text = StringDecoder.decode("", "")
      btnDownload.setCurrentProgress(0)

      if(!PermissionUtils.isAllDownloaded(context, allIdList)) {
        if (!NetworkUtil.isConnected(context)) {
          Toast.makeText(context, context.getString(R.string.check_net_work), Toast.LENGTH_SHORT).show()
          // Only the flag is reset here, so the next tap can retry.
          downloading =false
        }else {
          missionDone = false
          // A new task is created only when none exists, so two rows cannot start duplicate
          // downloads.
          if (MissionHolder.mission == null) {
            MissionHolder.mission = getDownloadMission()
            AudioDownloadManager.startDownload(context, MissionHolder.mission)
          }
        }
      }else{
        downloading = false
      }
    }
  }

  /**
   * Empty on purpose: clicks come through the lambda set in bindData.
   */
  override fun onClick(view: View?) {
  }

  override fun inflateLayout() {
      // Right-to-left locales get a mirrored layout.
      if (LocaleUtils.isRtlLanguage(context))
        LayoutInflater.from(context).inflate(R.layout.layout_me_download_all_video_row_rtl, this)
      else
        LayoutInflater.from(context).inflate(R.layout.layout_me_download_all_video_row, this)
  }

  // -100 identifies the download-all mission
  private fun getDownloadMission() = ExportTask(-100, allIdList, getProgressListener())


  private fun getIdList():ArrayList<String>{
    val vo = WorkoutDataHelper.loadWorkoutVoForAll(ActionDataLoader.getInstance(), 100000, 0)
    vo.dataList?:return arrayListOf()
    return vo.dataList!!.map { it.actionId.toString() }.toCollection(arrayListOf())
  }

  /**
   * The listener captures this row, so each call updates the views of whichever row last bound it.
   */
  private fun getProgressListener() = object : ExportTask.ProgressListener {
    override fun onProgress(missionId: Long, progress: Int) {
      // Calls for any other mission id are ignored.
      if(missionId == -100L) {
        if (!missionDone) {
          tvDownload.text = "$progress%"
          btnDownload.setCurrentProgress(progress)
        }
      }
    }

    override fun onFinished(missionId: Long, success: Boolean) {
      // The flags are reset before the id check, so a finish from any mission ends the downloading
      // state of this row.
      downloading = false
      missionDone = true
      if(missionId == -100L) {
        if (success) {
          btnDownload.state = 0
          btnDownload.postInvalidate()
          btnDownload.alpha = 0.5f
          tvDownload.alpha = 0.5f
          btnDownload.isClickable = false
          tvTip.visibility = View.GONE
          tvDownload.text = context.getString(R.string.alreay_download)
        } else {
          btnDownload.state = 0
          btnDownload.postInvalidate()
          tvDownload.text = context.getString(R.string.tap_to_download)
          Toast.makeText(context, context.getString(R.string.check_net_work), Toast.LENGTH_SHORT).show()
        }
        // Clearing the holder lets the next tap create a new task, and it drops the reference to
        // this row.
        MissionHolder.mission?.result = null
        MissionHolder.mission = null
      }
    }
  }
}
