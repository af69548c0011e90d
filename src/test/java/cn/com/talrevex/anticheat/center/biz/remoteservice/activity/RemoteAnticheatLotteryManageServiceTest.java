/*
 * Drives the lottery strategy management service through the base class's call helper. It reads
 * strategy configs by one type and by all types, switches a strategy's effect mode and enable
 * flag, and runs an app config through insert, find, list and delete. It also pages the current
 * day's debug log. Tests that change a shared config row restore it in a finally block and call
 * dropCachedConfig for that type. The final read then checks the stored, restored value.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryDebugLogDto;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryStrategyAppConfigDto;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryStrategyConfigDto;

import com.alibaba.fastjson.JSON;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteAnticheatLotteryManageServiceTest extends LotteryTestSupport {

    private static final String SERVICE = "RemoteAnticheatLotteryManageService";
    private static final long APP_ID = 7002L;

    /**
     * Fetches one strategy config by its type, deserialized straight into the DTO.
     */
    private AnticheatLotteryStrategyConfigDto config(String type) {
        return call(AnticheatLotteryStrategyConfigDto.class, SERVICE, "findAnticheatLotteryStrategyConfigDtoByType", type);
    }

    @Test
    void configsByTypeAndByTypes() {
        AnticheatLotteryStrategyConfigDto sameDeap = config("same-deap");
        assertEquals("same-deap", sameDeap.getType());
        assertTrue(sameDeap.getEnable());
        // The seeded same-deap row is enabled and applies to every app.
        assertEquals(AnticheatLotteryStrategyConfigDto.EFFECT_MODE_WHOLE, sameDeap.getEffectMode().intValue());

        List<String> types = AnticheatLotteryStrategyConfigDto.getAllTypes();
        List<AnticheatLotteryStrategyConfigDto> all = JSON.parseArray(
                call(SERVICE, "findAllAnticheatLotteryStrategyConfigByTypes", types), AnticheatLotteryStrategyConfigDto.class);
        // The by-types lookup must return exactly one config for each type that the DTO lists.
        assertEquals(types.size(), all.size());
    }

    @Test
    void effectModeChanges() {
        // The try/finally puts tongdun-middle back to the whole effect mode even if the assertion
        // inside fails, because other tests read that row.
        try {
            call(SERVICE, "updateAnticheatLotteryStrategyConfigEffectModeByType",
                    AnticheatLotteryStrategyConfigDto.EFFECT_MODE_APP_BLACK_LIST, "tongdun-middle");
            assertEquals(AnticheatLotteryStrategyConfigDto.EFFECT_MODE_APP_BLACK_LIST, config("tongdun-middle").getEffectMode().intValue());
        } finally {
            call(SERVICE, "updateAnticheatLotteryStrategyConfigEffectModeByType",
                    AnticheatLotteryStrategyConfigDto.EFFECT_MODE_WHOLE, "tongdun-middle");
            // Dropped after the restore so that the read below cannot return a cached black-list
            // mode.
            dropCachedConfig("tongdun-middle");
        }
        assertEquals(AnticheatLotteryStrategyConfigDto.EFFECT_MODE_WHOLE, config("tongdun-middle").getEffectMode().intValue());
    }

    @Test
    void appConfigsAreInsertedFoundListedAndDeleted() {
        // A fresh app id, so rows left by earlier runs cannot match the find or the delete check.
        long appId = uniqueId();
        AnticheatLotteryStrategyAppConfigDto dto = new AnticheatLotteryStrategyAppConfigDto();
        dto.setType("tongdun-middle");
        dto.setAppId(appId);
        call(SERVICE, "insertAnticheatLotteryStrategyAppConfig", dto);

        AnticheatLotteryStrategyAppConfigDto found = call(AnticheatLotteryStrategyAppConfigDto.class, SERVICE,
                "findAnticheatLotteryStrategyAppConfigByTypeAndApp", "tongdun-middle", appId);
        assertNotNull(found.getId());
        assertEquals(appId, found.getAppId().longValue());
        List<AnticheatLotteryStrategyAppConfigDto> list = JSON.parseArray(
                call(SERVICE, "findAllAnticheatLotteryStrategyAppConfigByType", "tongdun-middle"), AnticheatLotteryStrategyAppConfigDto.class);
        // The listing by type must contain the inserted row, matched by its generated id.
        assertTrue(list.stream().anyMatch(c -> c.getId().equals(found.getId())));

        call(SERVICE, "deleteAnticheatLotteryStrategyAppConfig", found.getId());
        // After deleting by id, the lookup by type and app finds nothing.
        assertNull(call(AnticheatLotteryStrategyAppConfigDto.class, SERVICE,
                "findAnticheatLotteryStrategyAppConfigByTypeAndApp", "tongdun-middle", appId));
    }

    @Test
    void debugLogOfTheDayIsPagedWithItsCount() {
        // Truncates the current local time to midnight, which gives the start of today's window.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date start = day.getTime();
        // The window runs from start + 86,400,000 ms − 1,000 ms, so 00:00:00 to 23:59:59 of the
        // same day.
        Date end = new Date(start.getTime() + 24 * 3600 * 1000L - 1000L);

        // Rows from earlier runs on the same day remain, so the test checks the growth of the
        // count rather than its value.
        int before = call(Integer.class, SERVICE, "countAnticheatLotteryDebugLogByDateAndType", start, end, "less-one-sec");
        long lastConsumerId = 0;
        for (int i = 0; i < 3; i++) {
            long activityId = uniqueId();
            LotteryConsumerParams consumer = consumer(APP_ID, uniqueId(), 100L);
            LotteryRequestParams request = request(uniqueIp(), "deap-" + uniqueId(), ANDROID_UA);
            // The same consumer, order and request are checked twice in a row. Only the second,
            // immediate repeat is expected to fail, and each loop is expected to add one
            // less-one-sec row.
            checkLottery(consumer, order(APP_ID, activityId), request);
            assertFalse(checkLottery(consumer, order(APP_ID, activityId), request).isPass());
            // Kept because the first page is expected to start with the newest row.
            lastConsumerId = consumer.getConsumerId();
        }
        int count = call(Integer.class, SERVICE, "countAnticheatLotteryDebugLogByDateAndType", start, end, "less-one-sec");
        assertEquals(before + 3, count);

        List<AnticheatLotteryDebugLogDto> firstPage = JSON.parseArray(call(SERVICE,
                "findAllAnticheatLotteryDebugLogByDateAndType", start, end, "less-one-sec", 0, 2), AnticheatLotteryDebugLogDto.class);
        assertEquals(2, firstPage.size());
        assertEquals(lastConsumerId, firstPage.get(0).getConsumerId().longValue());
        // Rows come newest first, by descending id.
        assertTrue(firstPage.get(0).getId() > firstPage.get(1).getId());
        List<AnticheatLotteryDebugLogDto> lastPage = JSON.parseArray(call(SERVICE,
                "findAllAnticheatLotteryDebugLogByDateAndType", start, end, "less-one-sec", count - 1, 2), AnticheatLotteryDebugLogDto.class);
        assertEquals(1, lastPage.size());
        assertEquals("less-one-sec", lastPage.get(0).getStrategyType());
    }

    @Test
    void notMobileSwitchChangesTheStoredStatus() {
        // Restored to disabled in the finally block, as in effectModeChanges.
        try {
            call(SERVICE, "changeAnticheatLotteryStrategyStatus", "not-mobile", true);
            assertTrue(config("not-mobile").getEnable());
        } finally {
            call(SERVICE, "changeAnticheatLotteryStrategyStatus", "not-mobile", false);
            dropCachedConfig("not-mobile");
        }
        assertFalse(config("not-mobile").getEnable());
    }
}
