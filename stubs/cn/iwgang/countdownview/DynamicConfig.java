/*
 * Stands in for cn.iwgang.countdownview.DynamicConfig of CountdownView (not served): which parts
 * of the time a CountdownView shows, set while it runs; a part not given stays as it was.
 */
package cn.iwgang.countdownview;

/**
 * The library's Builder can also set text size, text color, suffixes and time backgrounds while
 * the view runs. This stub carries only which parts of the time are shown.
 */
public class DynamicConfig {
    private final Boolean isShowDay;
    private final Boolean isShowHour;
    private final Boolean isShowMinute;
    private final Boolean isShowSecond;
    private final Boolean isShowMillisecond;

    private DynamicConfig(Builder builder) {
        isShowDay = builder.isShowDay;
        isShowHour = builder.isShowHour;
        isShowMinute = builder.isShowMinute;
        isShowSecond = builder.isShowSecond;
        isShowMillisecond = builder.isShowMillisecond;
    }

    public Boolean isShowDay() {
        return isShowDay;
    }

    public Boolean isShowHour() {
        return isShowHour;
    }

    public Boolean isShowMinute() {
        return isShowMinute;
    }

    public Boolean isShowSecond() {
        return isShowSecond;
    }

    public Boolean isShowMillisecond() {
        return isShowMillisecond;
    }

    public static class Builder {
        private Boolean isShowDay;
        private Boolean isShowHour;
        private Boolean isShowMinute;
        private Boolean isShowSecond;
        private Boolean isShowMillisecond;

        public Builder setShowDay(Boolean isShowDay) {
            this.isShowDay = isShowDay;
            return this;
        }

        public Builder setShowHour(Boolean isShowHour) {
            this.isShowHour = isShowHour;
            return this;
        }

        public Builder setShowMinute(Boolean isShowMinute) {
            this.isShowMinute = isShowMinute;
            return this;
        }

        public Builder setShowSecond(Boolean isShowSecond) {
            this.isShowSecond = isShowSecond;
            return this;
        }

        public Builder setShowMillisecond(Boolean isShowMillisecond) {
            this.isShowMillisecond = isShowMillisecond;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
