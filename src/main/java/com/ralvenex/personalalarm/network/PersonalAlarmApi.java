package com.ralvenex.personalalarm.network;

import okhttp3.ResponseBody;

import com.ralvenex.personalalarm.network.model.AlarmBody;
import com.ralvenex.personalalarm.network.model.AlarmConfig;
import com.ralvenex.personalalarm.network.model.CancelAlarmBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonalAlarmApi {
    /**
     * Paths carry no leading slash. getAlarmConfigurations takes no argument, while the other two calls
     * each take one body object.
     */
    @POST("UserManagerService.svc/PersonalAlarmConfig")
    Single<AlarmConfig> getAlarmConfigurations();

    @POST("UserManagerService.svc/PersonalAlarm")
    Single<ResponseBody> sendAlarm(@Body AlarmBody body);

    @POST("UserManagerService.svc/PersonalAlarmCancel")
    Single<ResponseBody> cancelAlarm(@Body CancelAlarmBody body);
}
