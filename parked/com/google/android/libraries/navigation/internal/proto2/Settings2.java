/*
 * A message type holding one public boolean, enabled, built around a shared DEFAULT_INSTANCE that
 * a static block registers with ProtoMessage. withEnabled copies the default through a Builder,
 * sets the flag and builds, while dispatch answers ProtoMessage's numbered requests for instances,
 * builders, the default and a lazily created parser.
 */
package com.google.android.libraries.navigation.internal.proto2;

public final class Settings2 extends ProtoMessage<Settings2, Settings2.Builder> implements MessageOrBuilder2 {
	private Settings2() {
	}

	public boolean enabled;

	public static Settings2 withEnabled(boolean b) {
		Settings2.Builder builder = (Settings2.Builder) DEFAULT_INSTANCE.createBuilder();
		// The write below goes straight into builder.instance, so a builder flagged as built first
		// goes through copyOnWrite and has the flag cleared.
		if (builder.isBuilt) {
			builder.copyOnWrite();
			builder.isBuilt = false;
		}
		((Settings2) builder.instance).enabled = b;
		return (Settings2) (ProtoMessage) builder.build();
	}

	public static final class Builder extends ProtoMessage.Builder<Settings2, Builder>
			implements MessageOrBuilder2 {
		Builder() {
			super(DEFAULT_INSTANCE);
		}
	}

	/**
	 * Set once by case 6 under a lock on Settings2.class with a second null check; volatile lets
	 * later reads skip the lock and still see the stored parser.
	 */
	private static volatile Parser2<Settings2> PARSER;
	public static final Settings2 DEFAULT_INSTANCE;

	static {
		DEFAULT_INSTANCE = new Settings2();

		ProtoMessage.registerDefaultInstance(Settings2.class, DEFAULT_INSTANCE);
	}

	// Handles the generated-message operations selected by methodToInvoke.
	@Override
	protected final Object dispatch(
			int methodToInvoke,
			Object arg0) {
		// Request codes start at 1: code 1 maps to case 0 and code 7 to case 6, the parser; any
		// other code throws UnsupportedOperationException.
		switch (methodToInvoke - 1) {
			case 0 -> {
				return (byte) 1;
			}
			case 1 -> {
				return null;
			}
			case 2 -> {
				Object[] objects = new Object[]{
						""
				};
				return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE,
						"", objects);
			}
			case 3 -> {
				return new Settings2();
			}
			case 4 -> {
				return new Settings2.Builder();
			}
			case 5 -> {
				return DEFAULT_INSTANCE;
			}
			case 6 -> {
				Parser2<Settings2> parser2;
				if ((parser2 = PARSER) == null) {
					synchronized (Settings2.class) {
						if ((parser2 = PARSER) == null) {
							DefaultParser<Settings2> defaultParser = new DefaultParser<>(DEFAULT_INSTANCE);
							PARSER = parser2 = defaultParser;
						}
					}
				}
				return parser2;
			}
			default -> {
				throw new UnsupportedOperationException();
			}
		}
	}
}
