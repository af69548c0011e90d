// Stand-in for the maker's wolf library (not served): copies the same-named properties of one
// bean into a new instance of another class.
package cn.com.talrevex.wolf.utils;

import java.util.ArrayList;
import java.util.List;

public final class BeanUtils {

    private BeanUtils() {
    }

    /**
     * A new target with the properties of source; null for a null source.
     */
    public static <T> T copy(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = org.springframework.beans.BeanUtils.instantiateClass(targetClass);
        org.springframework.beans.BeanUtils.copyProperties(source, target);
        return target;
    }

    /**
     * Each element copied as by copy; an empty list for a null source.
     */
    public static <T> List<T> copyList(List<?> sources, Class<T> targetClass) {
        List<T> targets = new ArrayList<>();
        if (sources == null) {
            return targets;
        }
        for (Object source : sources) {
            targets.add(copy(source, targetClass));
        }
        return targets;
    }
}
