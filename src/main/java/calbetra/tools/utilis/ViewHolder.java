/*
 * Holds one entry's strings (hinagana, katagana, hinaWord, kataWord, romaji) together with its id
 * and voiceRes. It writes them to a Parcel and reads them back in one fixed order, so an entry can
 * travel inside an Intent or Bundle.
 */
package calbetra.tools.utilis;

import android.os.Parcel;
import android.os.Parcelable;

// 一个假名条目的数据，可通过Parcel传递
public final class ViewHolder implements Parcelable {

	public String hinagana;
	public String katagana;
	public String hinaWord;
	public String kataWord;
	public String romaji;
	
	/**
	 * An entry that is never given an id keeps -1.
	 */
	public int id = -1;

	public int voiceRes;
	public boolean ishina;
	
	@Override
	public final String toString() {
		
		String info = "ViewHolder to String: "
				+ "katagana= " + katagana
				+ " hinagana= " + hinagana;
		
		return info;
	}
	
	public ViewHolder() {
		
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, katagana first; changing
	 * one order without the other shifts every value.
	 */
	public ViewHolder(Parcel p) {
		
		this.katagana = p.readString();
		this.hinagana = p.readString();
		this.hinaWord = p.readString();
		this.kataWord = p.readString();
		this.romaji = p.readString();
		this.id = p.readInt();
		this.voiceRes = p.readInt();
	}

	/**
	 * Android finds this field by name when unparceling, so it must stay public, static and named
	 * CREATOR.
	 */
	public static Creator CREATOR = new ViewHolderCreator();

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(katagana);
		dest.writeString(hinagana);
		dest.writeString(hinaWord);
		dest.writeString(kataWord);
		dest.writeString(romaji);
		dest.writeInt(id);
		dest.writeInt(voiceRes);
	}

}
