package kd.ebg.egf.common.framework.lang;

/** Host stand-in: a multi-language text. */
public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String description, String resId, String module) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
