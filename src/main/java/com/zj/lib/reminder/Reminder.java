/*
 * Builds and posts one Android notification from values collected in a chained Builder.
 * Builder.build creates a Reminder, whose constructor on Android O and later creates the "normal"
 * channel (high importance, vibration, default notification sound) and the "exercise" channel
 * (default importance, silent, no vibration) when they are missing. show then copies the Builder
 * fields into a NotificationCompat notification on the chosen channel and posts it under the
 * Builder's id. Errors while creating channels or posting are caught and printed rather than
 * thrown to the caller.
 */
package com.zj.lib.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class Reminder {
    public final Builder builder;
    public Context context;
    /**
     * Channels are looked up by id before creation, so building many Reminder objects creates each
     * channel only once and leaves an existing channel's settings as they are.
     */
    public Reminder(Builder builder) {
        this.builder = builder;
        context = builder.context;
        // Notification channels exist only from API 26; on older versions the channel id passed to
        // NotificationCompat has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    NotificationChannel normalChannel = manager.getNotificationChannel("normal");
                    if (normalChannel == null) {
                        normalChannel = new NotificationChannel("normal",context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                        normalChannel.enableVibration(true);
                        normalChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        manager.createNotificationChannel(normalChannel);
                    }
                    NotificationChannel exerciseChannel = manager.getNotificationChannel("exercise");
                    if (exerciseChannel == null) {
                        exerciseChannel = new NotificationChannel("exercise",context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                        exerciseChannel.enableVibration(false);
                        exerciseChannel.setSound(null, null);
                        manager.createNotificationChannel(exerciseChannel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public void show() {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A null or empty channelId falls back to "normal", which the constructor has already
            // ensured exists on API 26 and later.
            NotificationCompat.Builder androidBuilder = new NotificationCompat.Builder(context,TextUtils.isEmpty(builder.channelId)?"normal":builder.channelId);

            // -1 is the Builder's marker for an icon that was never set; in that case no small
            // icon is applied.
            if (builder.smallIconRes != -1) {
                androidBuilder.setSmallIcon(builder.smallIconRes);
            }
            if (builder.largeIconRes != -1) {
                // The large icon is decoded from resources on each show call, not cached.
                Bitmap reminderBitmap = BitmapFactory.decodeResource(context.getResources(), builder.largeIconRes);
                androidBuilder.setLargeIcon(reminderBitmap);
            }
            androidBuilder.setContentTitle(builder.title);
            // The expanded view shows bigTitle above the full text, while the collapsed view uses
            // title and the same text set below.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(builder.bigTitle);
            bigTextStyle.bigText(builder.text);
            androidBuilder.setStyle(bigTextStyle);
            androidBuilder.setContentText(builder.text);
            // DEFAULT_ALL asks for the default sound, vibration and lights; on API 26 and later
            // the channel's own settings govern these.
            androidBuilder.setDefaults( Notification.DEFAULT_ALL);
            androidBuilder.setContentIntent(builder.contentIntent);
            // -1 marks a colour that was never set; the system default colour is used then.
            if (builder.colorRes != -1) {
                androidBuilder.setColor(ContextCompat.getColor(context, builder.colorRes));
            }
            // Tapping the notification removes it.
            androidBuilder.setAutoCancel(true);
            if (builder.firstActionIntent != null) {
                // Icon 0 adds the action button with no icon; each action is added only when its
                // PendingIntent was set.
                androidBuilder.addAction(0, builder.firstActionTitle, builder.firstActionIntent);
            }
            if (builder.secondActionIntent != null) {
                androidBuilder.addAction(0, builder.secondActionTitle, builder.secondActionIntent);
            }
            if (builder.deleteIntent != null){
                androidBuilder.setDeleteIntent(builder.deleteIntent);
            }
            // Priority affects only devices before API 26; later ones use the channel importance
            // instead.
            androidBuilder.setPriority(Notification.PRIORITY_HIGH);
            // Posting with an id already in use replaces that earlier notification instead of
            // adding a second one.
            notificationManager.notify(builder.notificationId, androidBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects notification settings; every setter returns the same Builder for chaining and
     * nothing is checked until show runs.
     */
    public static class Builder {
        public PendingIntent contentIntent;
        public Context context;
        public PendingIntent deleteIntent;


        public CharSequence title;
        public CharSequence bigTitle;
        public CharSequence text;

        public PendingIntent secondActionIntent;
        public CharSequence secondActionTitle;
        public PendingIntent firstActionIntent;
        public String channelId;
        public CharSequence firstActionTitle;
        /**
         * Defaults to 0 when setId is never called, so such reminders replace one another.
         */
        public int notificationId;
        /**
         * The three resource fields use -1 to mean unset, which show tests before applying them.
         */
        public int colorRes = -1;
        public int smallIconRes = -1;
        public int largeIconRes = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChannelId(String channelId){
            this.channelId = channelId;
            return this;
        }

        public Builder setColor(@ColorRes int level) {
            this.colorRes = level;
            return this;
        }

        public Builder setId(int id) {
            this.notificationId = id;
            return this;
        }

        public Builder setLargeIcon(int iconResource) {
            this.largeIconRes = iconResource;
            return this;
        }

        public Builder setSmallIcon(int iconResource) {
            this.smallIconRes = iconResource;
            return this;
        }

        /**
         * The string is resolved right away with the Builder's context, so later configuration or
         * locale changes do not affect it.
         */
        public Builder setTitleRes(@StringRes int titleRes) {
            CharSequence title = context.getText(titleRes);
            setTitle(title);
            return this;
        }

        public Builder setBigTitle(CharSequence bigTitle) {
            this.bigTitle = bigTitle;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setBigTitleRes(@StringRes int titleRes) {
            CharSequence title = context.getText(titleRes);
            setBigTitle(title);
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }


        /**
         * The intent passed here becomes the second action button's intent; it does not set the
         * deleteIntent field.
         */
        public Builder setSecondAction(String actionTitle, PendingIntent deleteIntent) {
            this.secondActionTitle = actionTitle;
            this.secondActionIntent = deleteIntent;
            return this;
        }

        public Builder setFirstAction(String actionTitle, PendingIntent deleteIntent) {
            this.firstActionTitle = actionTitle;
            this.firstActionIntent = deleteIntent;
            return this;
        }
        /**
         * Building also runs the channel setup in the Reminder constructor, so a Reminder is ready
         * to show once this returns.
         */
        @UiThread
        public Reminder build() {
            return new Reminder(this);
        }
    }

}
