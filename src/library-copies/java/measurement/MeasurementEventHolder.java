/*
 * Holds one zzdf event in a final field set at construction.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzdf;

public final class MeasurementEventHolder {
	public final zzdf event;

	public MeasurementEventHolder(zzdf event) {
		this.event = event;
	}
}
