/*
 * Rebuilds ViewHolder instances from a Parcel and allocates ViewHolder arrays, as
 * Parcelable.Creator requires.
 */
package calbetra.tools.utilis;

import android.os.Parcel;
import android.os.Parcelable;

final class ViewHolderCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {

		return new ViewHolder(source);
	}

	public final Object[] newArray(int size) {

		return new ViewHolder[size];
	}

}
