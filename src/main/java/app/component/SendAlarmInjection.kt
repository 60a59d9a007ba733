package app.component

import com.ralvenex.personalalarm.service.SendAlarmComponent
import com.ralvenex.personalalarm.service.SendAlarmService

/** The send service's fields from the send graph (to become a member of [AppComponent] when the graphs are merged). */
fun AppComponent.inject(service: SendAlarmService) = SendAlarmComponent.of(this).inject(service)
