/*
 * Shows each stored alarm as a list row and writes the user's changes straight to DbHelper.
 * getView builds a fresh row from the Alarm_Holder at that position. Its click listeners either
 * flip in-memory holder state and call notifyDataSetChanged so getView redraws from it, or save
 * the change through updateAlarm or deleteAlarm. Time edits go through showTimePickerDialog, which
 * formats the chosen time, saves it and then restarts Reminders_Activity.
 */
package com.torretra.gutka.Adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretra.gutka.Activity.Reminders_Activity;
import com.torretra.gutka.DB.DbHelper;
import com.torretra.gutka.Holder.Alarm_Holder;
import com.torretra.gutka.R;

import java.util.Calendar;
import java.util.List;

public class AlarmList_Adapter extends ArrayAdapter {

    Context context;
    int resource;

    List<Alarm_Holder> alarmHolders;

    /**
     * Reassigned on every getView call; the row listeners read this field when clicked, so they
     * use whichever helper the most recent getView created.
     */
    DbHelper dbHelper;


    public AlarmList_Adapter(@NonNull Context context, int resource, List<Alarm_Holder> alarmHolders) {
        super(context, resource, alarmHolders);
        this.context = context;
        this.resource = resource;
        this.alarmHolders = alarmHolders;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on each call and convertView is never reused, so every visibility
        // and image set below starts from the layout's defaults.
        View view = LayoutInflater.from(context).inflate(resource, null, false);

        TextView titleTv = view.findViewById(R.id.alarmTitle);
        TextView timeTv = view.findViewById(R.id.alarmTimeTv);
        TextView titleTimeForTv = view.findViewById(R.id.alarmTitleTimeFor);
        ImageView dropDownImageView = view.findViewById(R.id.dropDownImageView);
        LinearLayout timeForLt = view.findViewById(R.id.timeForLt);
        LinearLayout deleteLt = view.findViewById(R.id.deleteLt);

        Switch alarmSwitch = view.findViewById(R.id.alarmSwitch);

        Alarm_Holder holder = alarmHolders.get(position);

        dbHelper = new DbHelper(context);

        titleTv.setText(holder.getAlarmTitle());
        timeTv.setText(holder.getTimeString());
        titleTimeForTv.setText(holder.getAlarmTimeForTitle());
        alarmSwitch.setChecked(holder.isAlarmState());

        // The expanded flag lives in the holder rather than the view, so it survives the full
        // redraw that notifyDataSetChanged triggers.
        if(holder.isTimeForDeleteForLayoutState()){
            dropDownImageView.setImageResource(R.drawable.up);
            timeForLt.setVisibility(View.VISIBLE);
            deleteLt.setVisibility(View.VISIBLE);
        }
        else{
            dropDownImageView.setImageResource(R.drawable.below_icon);
            timeForLt.setVisibility(View.GONE);
            deleteLt.setVisibility(View.GONE);
        }

        dropDownImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.setTimeForDeleteForLayoutState(!holder.isTimeForDeleteForLayoutState());
                notifyDataSetChanged();
            }
        });

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showTimePickerDialog(timeTv, holder, alarmSwitch);
            }
        });

        alarmSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder is updated before the database write so the redraw shows the new
                // state; the boolean becomes the string "true" or "false" through string
                // concatenation.
                holder.setAlarmState(alarmSwitch.isChecked());

                dbHelper.updateAlarm(holder.getId() , holder.getAlarmTitle() , holder.getTimeString() , alarmSwitch.isChecked() + "" ,  holder.getAlarmTimeForTitle() , "false" );
                notifyDataSetChanged();
            }
        });

        deleteLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deleted row is still in alarmHolders, so the list is rebuilt by restarting
                // Reminders_Activity rather than relying on the refresh; CLEAR_TOP finishes the
                // instance this list belongs to.
                dbHelper.deleteAlarm(holder.getId());
                notifyDataSetChanged();
                Intent intent = new Intent(getContext(), Reminders_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Opens a 12-hour picker preset to the current time; on confirm it saves the new time string
     * with the alarm's other current values and restarts Reminders_Activity.
     */
    private void showTimePickerDialog(TextView time, Alarm_Holder holder, Switch alarmSwitch){

        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selHour, int selMinute) {

                String amPM;
                if (selHour < 12) {
                    amPM = "AM";
                } else {
                    amPM = "PM";
                }

                // Maps 0–23 onto a 12-hour clock: 0 and 12 both become 12 and the rest take the
                // remainder, so 13 gives 1 and 9 stays 9.
                int hour = (selHour == 0 || selHour == 12) ? 12 : selHour % 12;

                // Zero-padded, so selHour 13 and selMinute 5 give "01:05 PM", and selHour 0 and
                // selMinute 30 give "12:30 AM".
                String timeStr = String.format("%02d:%02d %s", hour, selMinute, amPM);

                time.setText(timeStr);

                // The switch's current checked state is saved along with the new time, so editing
                // the time leaves the alarm on or off as it was.
                dbHelper.updateAlarm(holder.getId() , holder.getAlarmTitle() , timeStr , alarmSwitch.isChecked() + "" ,  holder.getAlarmTimeForTitle() , "false");

                Intent intent = new Intent(context, Reminders_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // NEW_TASK lets startActivity run from a Context that is not an Activity;
                // CLEAR_TOP closes the activities above an existing Reminders_Activity in the
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

                Log.e("Result" , holder.getAlarmTitle());

            }
        },hour,minute,false);
        timePickerDialog.show();

    }
}
