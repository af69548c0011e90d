/*
 * Remote contract through which a successful order is reported, given its order parameters.
 */
package cn.com.talrevex.anticheat.service;

import cn.com.talrevex.anticheat.domain.OrderParams;

public interface AnticheatAlarmService {

    void onOrderSuccess(OrderParams orderParams);

}
