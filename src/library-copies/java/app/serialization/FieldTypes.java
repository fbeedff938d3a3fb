/*
 * Builds four shared SaverHolder constants once, in the static initializer that runs when the
 * class loads. Each pairs one of the two SerializerLookup or two ParameterizedLookup constants
 * with an integer that PlatformConfig.enabled picks.
 */
package app.serialization;

import cache.SaverHolder;

import platform.PlatformConfig;

public abstract class FieldTypes {
	public static final SaverHolder stringTypeM;
	public static final SaverHolder stringTypeN;
	public static final SaverHolder intTypeM;
	public static final SaverHolder intTypeN;

	static {
		SerializerLookup stringKindM = SerializerLookup.primary;
		// The platform flag decides which holder variant is built
		boolean enabled = PlatformConfig.enabled;
		// When the flag is set, the string holders get one integer; otherwise they get the other,
		// and the same flag value is used for all four fields.
		stringTypeM = enabled ? new SaverHolder(23, stringKindM) : new SaverHolder(25, stringKindM);
		SerializerLookup stringKindN = SerializerLookup.secondary;
		stringTypeN = enabled ? new SaverHolder(23, stringKindN) : new SaverHolder(25, stringKindN);
		ParameterizedLookup intKindM = ParameterizedLookup.primary;
		// The ParameterizedLookup holders use the other constructor order, lookup first and
		// integer second.
		intTypeM = enabled ? new SaverHolder(intKindM, 24) : new SaverHolder(intKindM, 26);
		ParameterizedLookup intKindN = ParameterizedLookup.secondary;
		intTypeN = enabled ? new SaverHolder(intKindN, 24) : new SaverHolder(intKindN, 26);
	}
}
