/* Stand-in for malilib's ConfigBoolean, plain code for the mod's build and tests. */
package fi.dy.masa.malilib.config.options;

public class ConfigBoolean {
	private boolean value;

	public ConfigBoolean(String name, boolean defaultValue, String comment) {
		this.value = defaultValue;
	}

	public boolean getBooleanValue() {
		return value;
	}

	public void setBooleanValue(boolean value) {
		this.value = value;
	}
}
