package com.torretra.gutka.Alarm;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.torretra.gutka.R;

import java.util.List;

/**
 * Shows the alarm notification. The extras choose the channel, the sound and the notification id.
 */
public class AlarmReceiver extends BroadcastReceiver {
    String CHANNEL_ID = "one";
    boolean soundDefaultBool,wakeUpJapBool,waheguruSoulBool;
    Context context;
    int notificationId = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // The channelId extra is the notification text and the channel description, and with the
        // sound the channel's id. If the extra is missing, this becomes null and replaces the
        // default "one".
        CHANNEL_ID = intent.getStringExtra("channelId");
        soundDefaultBool = intent.getBooleanExtra("soundDefaultBool",false);
        wakeUpJapBool = intent.getBooleanExtra("wakeUpJapBool",false);
        waheguruSoulBool = intent.getBooleanExtra("waheguruSoulBool",false);
        // notificationId must be sent as a String extra holding a decimal integer. A missing or
        // non-numeric value throws NumberFormatException and no notification is shown.
        notificationId = Integer.parseInt(intent.getStringExtra("notificationId"));


        sendNotification();
    }

    private void  sendNotification() {
        Uri soundUri = null;
        // The sender puts only the chosen flag; the default sound is the same wake_up_jap sound as
        // wakeUpJapBool. If every flag is false, no sound is set.
        if (soundDefaultBool) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wake_up_jap);
        } else if (wakeUpJapBool) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wake_up_jap);
        }
        else if (waheguruSoulBool) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.waheguru_soul);
        }


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null){
            // Channel sound and importance cannot be changed once a channel is created, and a
            // deleted channel created again under its id comes back with its old settings, so the
            // channel's id carries the sound. The channels of an earlier sound are deleted; those
            // of the current sound, and the reminders posted on them, stay.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();
                for(int i=0; notificationChannelList!=null && i<notificationChannelList.size(); i++){
                    if(!notificationChannelList.get(i).getId().endsWith(String.valueOf(soundUri)))
                        notificationManager.deleteNotificationChannel(notificationChannelList.get(i).getId());
                }
            }
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.play);
        // Create the notification builder using the channel ID
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID + soundUri)
                .setLargeIcon(appIcon)
                .setSmallIcon(R.drawable.play)
                .setContentTitle("Sundar Gutka")
                .setAutoCancel(true)
                .setSound(soundUri,AudioManager.STREAM_RING)

                .setPriority(NotificationCompat.PRIORITY_HIGH)

                .setContentText(CHANNEL_ID);
        // Show the notification
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // The channel must exist before notify on Android O and later, or the notification is
        // dropped.
        createNotificationChannel();

        // Without the POST_NOTIFICATIONS permission, nothing is posted. The channel has still been
        // created by then.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        notificationManagerCompat.notify(notificationId, builder.build());
    }

    private void createNotificationChannel() {
        Uri soundUri = null;

        if (soundDefaultBool) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wake_up_jap);

        }
        else if (wakeUpJapBool) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wake_up_jap);

        }
        else if (waheguruSoulBool) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.waheguru_soul);

        }

        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = CHANNEL_ID;
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // On O and later, the channel's sound and importance are what apply. The builder's
            // sound and priority only matter on older versions.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID + soundUri, "MyNotification", importance);
            channel.setSound(soundUri,attributes);
            channel.setDescription(description);
            channel.enableVibration(true);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
