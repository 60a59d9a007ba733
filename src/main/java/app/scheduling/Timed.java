/*
 * Immutable pairing of a value with a time and a TimeUnit. Two instances are equal when value,
 * time and unit all match, and hashCode mixes the same three fields so it agrees with equals.
 */
package app.scheduling;

import java.util.concurrent.TimeUnit;

public final class Timed {
    public final Object value;
    public final long time;
    public final TimeUnit unit;

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed other = (Timed) o;
            if (io.reactivex.internal.functions.ObjectHelper.equals(this.value, other.value) && this.time == other.time
                    && io.reactivex.internal.functions.ObjectHelper.equals(this.unit, other.unit)) {
                return true;
            }
        }
        return false;
    }

    public Timed(Object value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit throws here, so hashCode can call unit.hashCode without a check; value may
        // still be null.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    /**
     * Example: a null value and a time of 5 give 0 * 31 = 0, then 5 ^ (5 >>> 31) = 5, so the
     * result is (0 + 5) * 31 + unit.hashCode(), which is unit.hashCode() + 155.
     */
    @Override
    public final int hashCode() {
        Object obj = this.value;
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        long j = this.time;
        return this.unit.hashCode() + (hashCode + ((int) (j ^ (j >>> 31)))) * 31;
    }

    @Override
    public final String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
