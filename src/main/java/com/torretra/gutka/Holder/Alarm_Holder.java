/*
 * Holds one alarm entry as six mutable values: an id, a title, a time string, an on/off state, a
 * time text for the title and a layout flag. Each field is set once by the constructor and then
 * changed only through its own setter. No field is derived from another, so changing the time
 * string does not update the title-time string; a caller that wants them to agree must set both.
 */
package com.torretra.gutka.Holder;

public class Alarm_Holder {
    /**
     * The id is kept as text, so no numeric format is enforced and the constructor stores whatever
     * string is passed, including null.
     */
    private String Id;
    private String AlarmTitle, TimeString;
    private boolean AlarmState;
    private String AlarmTimeForTitle;
    private boolean TimeForDeleteForLayoutState;

    /**
     * Arguments are positional, and four of the six are strings, so passing title and time string
     * in swapped order still compiles.
     */
    public Alarm_Holder(String Id,String AlarmTitle, String TimeString, boolean AlarmState, String AlarmTimeForTitle, boolean TimeForDeleteForLayoutState) {
        this.Id=Id;
        this.AlarmTitle = AlarmTitle;
        this.TimeString = TimeString;
        this.AlarmState = AlarmState;
        this.AlarmTimeForTitle = AlarmTimeForTitle;
        this.TimeForDeleteForLayoutState = TimeForDeleteForLayoutState;

    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAlarmTitle() {
        return AlarmTitle;
    }

    public void setAlarmTitle(String alarmTitle) {
        AlarmTitle = alarmTitle;
    }

    public String getTimeString() {
        return TimeString;
    }

    public void setTimeString(String timeString) {
        TimeString = timeString;
    }

    public boolean isAlarmState() {
        return AlarmState;
    }

    public void setAlarmState(boolean alarmState) {
        AlarmState = alarmState;
    }

    public String getAlarmTimeForTitle() {
        return AlarmTimeForTitle;
    }

    public void setAlarmTimeForTitle(String alarmTimeForTitle) {
        AlarmTimeForTitle = alarmTimeForTitle;
    }

    public boolean isTimeForDeleteForLayoutState() {
        return TimeForDeleteForLayoutState;
    }

    public void setTimeForDeleteForLayoutState(boolean timeForDeleteForLayoutState) {
        TimeForDeleteForLayoutState = timeForDeleteForLayoutState;
    }
}
