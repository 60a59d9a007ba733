package com.ralvenex.personalalarm.network;

import N0.K;

import com.ralvenex.personalalarm.network.model.AlarmBody;
import com.ralvenex.personalalarm.network.model.AlarmConfig;
import com.ralvenex.personalalarm.network.model.CancelAlarmBody;

import n0.v_2;

import app.annotations.o_2;

public interface PersonalAlarmApi {
    /**
     * Paths carry no leading slash. getAlarmConfig takes no argument, while the other two calls
     * each take one body object.
     */
    @o_2("UserManagerService.svc/PersonalAlarmConfig")
    v_2<AlarmConfig> getAlarmConfig();

    @o_2("UserManagerService.svc/PersonalAlarm")
    v_2<K> sendAlarm(@v1.a_2 AlarmBody body);

    @o_2("UserManagerService/PersonalAlarmCancel")
    v_2<K> cancelAlarm(@v1.a_2 CancelAlarmBody body);
}
