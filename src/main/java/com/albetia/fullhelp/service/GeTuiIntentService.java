/*
 * Receives callbacks from the Getui push SDK and turns them into effects for the user. A new
 * client id is stored locally and, when a user is logged in, sent to the server on a background
 * thread. A transmitted payload is parsed into a PushModel and shown as a notification whose tap
 * target depends on the push type, and whose sound and vibration follow the phone's ringer mode.
 * Each callback first stores its Context in a field. sendNotify, getIntent and getRingtoneByTitle
 * later read that field, so they depend on a callback having run first.
 */
package com.albetia.fullhelp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.albetia.fullhelp.MyRewardApplyListActivity;
import com.albetia.fullhelp.NewsVideoActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.SystemMsgDetailActivity;
import com.albetia.fullhelp.TuPianZiXunActivity;
import com.albetia.fullhelp.ZiXunXiangQingActivity;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.PushModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送服务
 */
public class GeTuiIntentService extends GTIntentService {
    private String chooseVoiceName;
    /**
     * The most recently parsed push. sendNotify and getIntent read this field, so each new payload
     * replaces what they see.
     */
    private PushModel model;
    /**
     * The ringtone last chosen for a notification; it is reassigned only in normal ringer mode.
     */
    private Ringtone ringtone=null;
    private Context context;
    public GeTuiIntentService(){
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        this.context=context;
    }


    /**
     * 接受cid
     * @param context
     * @param clientId
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        this.context=context;
        // The id is stored whether or not a user is logged in; the server update below runs only
        // when someone is logged in.
        UserInfoUtils.saveUserInfo(context,"client_id",clientId);
        if (UserInfoUtils.isLogin(context)){
            updateToken(clientId);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        this.context=context;
        msg.getClientId();
        byte[] payload = msg.getPayload();
        if(payload!=null){
            // Decodes the payload bytes with the platform default charset.
            String data=new String(payload);
            try {
                // A parse failure goes to the catch below and produces no notification; a null
                // model is skipped the same way.
                model= HHModelUtils.setModelValues(PushModel.class,data,false);
                if(model!=null) {
                    sendNotify();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        this.context=context;
    }
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        this.context=context;
    }
    private void sendNotify(){
        NotificationManager nm=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(model.getTitle())
                .setContentText(model.getContent())
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setWhen(System.currentTimeMillis()).getNotification();
        // Request code 0 with FLAG_UPDATE_CURRENT means that when a matching PendingIntent already
        // exists, its extras are replaced by this push's extras.
        PendingIntent penddiingIntent=PendingIntent.getActivity(context,0,getIntent(),PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent=penddiingIntent;
        notification = setAlarmParams(context,notification);
        // Notification id 1 is fixed, so each new push replaces the previous notification instead
        // of adding another one.
        nm.notify(1,notification);
    }

    /**
     * Maps the push type to a screen. Type 0 opens SystemMsgDetailActivity and type 4 opens
     * MyRewardApplyListActivity, each with the push id. Types 1 to 3 open the detail, picture or
     * video screen with the log id plus the push id as info_id. An empty type, or any value
     * TurnsUtils.getInt gives outside 0 to 4, leaves the Intent with no component.
     */
    private Intent getIntent(){
        Intent intent = new Intent();
        String msgType=model.getType();
        if (!TextUtils.isEmpty(msgType)){
            switch (TurnsUtils.getInt(msgType,-1)) {
                case 4:
                    intent.setClass(context, MyRewardApplyListActivity.class);
                    intent.putExtra("infoId",model.getId());
                    break;
                case 0:
                    intent.setClass(context, SystemMsgDetailActivity.class);
                    intent.putExtra("id",model.getId());
                    break;
                case 1:
                    intent.setClass(context, ZiXunXiangQingActivity.class);
                    intent.putExtra("id",model.getLogid());
                    intent.putExtra("info_id",model.getId());
                    break;
                case 2:
                    intent.setClass(context, TuPianZiXunActivity.class);
                    intent.putExtra("id",model.getLogid());
                    intent.putExtra("info_id",model.getId());
                    break;
                case 3:
                    intent.setClass(context, NewsVideoActivity.class);
                    intent.putExtra("newsId",model.getLogid());
                    intent.putExtra("info_id",model.getId());
                    break;
            }
            if (intent!=null){
                // NEW_TASK lets the activity be launched from a service context that has no task.
                // CLEAR_TOP removes any activities above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return intent;
    }
    /**
     * 根据手机的铃声模式设置通知的声音和振动
     *
     * @param context
     * @param notification
     * @return
     */
    private Notification setAlarmParams(Context context, Notification notification) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Silent mode clears both sound and vibration. Vibrate mode adds default vibration and
        // clears the sound. Normal mode adds vibration and plays a ringtone directly instead of
        // setting notification.sound.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                notification.sound = null;
                notification.vibrate = null;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.sound = null;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                // The saved sound name is compared with the localized "following system" label. If
                // the name is empty or equals that label, the default notification sound is used.
                chooseVoiceName = UserInfoUtils.getUserInfo(context, "choose_voice_name");
                if (!TextUtils.isEmpty(chooseVoiceName)
                        && !chooseVoiceName.equals(context.getString(R.string.following_system))) {
                    ringtone = getRingtoneByTitle(chooseVoiceName);
                } else {
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(context, notificationUri);
                }
                // The ringtone starts at once, before the caller posts the notification.
                if (ringtone != null && !ringtone.isPlaying()) {
                    ringtone.play();
                }
                break;
            default:
                break;
        }
        return notification;
    }
    /**
     * Walks the notification ringtones by cursor index and returns the first one whose title
     * equals the given title. It returns null when none matches, and then no sound plays in normal
     * mode. The title is non-null here because the caller checks it first.
     */
    private Ringtone getRingtoneByTitle(String title) {
        List<String> ringtones = new ArrayList<String>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = manager.getCursor();
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            if (title.equals(manager.getRingtone(i).getTitle(context))) {
                return manager.getRingtone(i);
            }
        }
        return null;
    }
    /**
     * Reads the user id on the calling thread, then passes the client id and user id to
     * UserDataManager.updateToken on a new thread, so the call does not block the SDK callback.
     */
    private void updateToken(final String client_id){
        final String userid=UserInfoUtils.getUserID(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserDataManager.updateToken(client_id,userid);
            }
        }).start();
    }
}
