package com.ralvenex.myco.barcodescanner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enum class which holds all the symbologies supported as well as an {@link #UNKNOWN} symbology.
 */
public enum Symbology implements Parcelable
{
	/// Unknown symbology.
	UNKNOWN( 63, "Unknown" ),
	/// UPC type A symbology.
	UPC_A( 0, "UPC-A" ),
	/// UPC type E symbology.
	UPC_E( 1, "UPC-E" ),
	/// UPC type E1 symbology.
	UPC_E1( 2, "UPC-E1" ),
	/// EAN 8 symbology.
	EAN_8( 3, "EAN-8/JAN-8" ),
	/// EAN 13 symbology.
	EAN_13( 4, "EAN-13/JAN-13" ),
	/// Bookland EAN.
	BOOKLAND_EAN( 5, "Bookland EAN" ),
	/// ISSN EAN.
	ISSN_EAN( 6, "ISSN EAN" ),
	/// Code 39 symbology.
	CODE_39( 7, "Code 39" ),
	/// Code 128 symbology.
	CODE_128( 8, "Code 128" ),
	/// GS1-128  (EAN-128) symbology.
	GS1_128( 9, "GS1-128 (EAN-128)" ),
	/// ISBT 128 symbology (enhanced Code 128).
	ISBT_128( 10, "ISBT 128" ),
	/// Code 93 symbology.
	CODE_93( 11, "Code 93" ),
	/// Code 11 symbology.
	CODE_11( 12, "Code 11" ),
	/// Interleaved 2 of 5 symbology.
	INTERLEAVED_2_OF_5( 13, "Interleaved 2 of 5" ),
	/// Discrete 2 of 5 (Industrial 2 of 5).
	DISCRETE_2_OF_5( 14, "Discrete 2 of 5" ),
	/// Codabar symbology (NW-7).
	CODABAR( 15, "Codabar (NW-7)" ),
	/// MSI symbology.
	MSI( 16, "MSI" ),
	/// Chinese 2 of 5.
	CHINESE_2_OF_5( 17, "Chinese 2 of 5" ),
	/// Korean 3 of 5.
	KOREAN_3_OF_5( 18, "Korean 3 of 5" ),
	/// Matrix 2 of 5/Code 2 of 5/Code 2 of 3/Deutsche Post Leitcode.
	MATRIX_2_OF_5( 19, "Matrix 2 of 5" ),
	/// GS1 DataBar-14 (RSS-14) symbology.
	GS1_DATABAR_14( 20, "GS1 DataBar-14" ),
	/// GS1 DataBar Limited (Truncated, Stacked, Stacked Omni) symbology.
	GS1_DATABAR_LIMITED( 21, "GS1 DataBar Limited" ),
	/// GS1 DataBar Expanded (Expanded, Expanded Stacked) symbology.
	GS1_DATABAR_EXPANDED( 22, "GS1 DataBar Expanded" ),
	/// US Postnet symbology.
	US_POSTNET( 23, "US Postnet" ),
	/// US Planet symbology.
	US_PLANET( 24, "US Planet" ),
	/// UK Postal symbology.
	UK_POSTAL( 25, "UK Postal" ),
	/// Japan Postal symbology.
	JAPAN_POSTAL( 26, "Japan Postal" ),
	/// Austrialia Post symbology.
	AUSTRALIA_POST( 27, "Australia Post" ),
	/// Netherlands KIX Code symbology.
	NETHERLANDS_KIX_CODE( 28, "Netherlands KIX Code" ),
	/// USPS 4CB/One Code/Intelligent Mail symbology.
	USPS_4CB( 29, "USPS 4CB/One Code" ),
	/// UPU FICS Postal symbology.
	UPU_FICS_POSTAL( 30, "UPU FICS Postal" ),
	/// Composite TLC-39 symbology.
	COMPOSITE_TLC_39( 31, "Composite TLC-39" ),
	/// PDF417 symbology.
	PDF417( 32, "PDF417" ),
	/// MicroPDF417 symbology.
	MICROPDF417( 33, "MicroPDF417" ),
	/// Data Matrix symbology.
	DATA_MATRIX( 34, "Data Matrix" ),
	/// Maxicode symbology.
	MAXICODE( 35, "Maxicode" ),
	/// QR Code symbology.
	QRCODE( 36, "QR Code" ),
	/// MicroQR symbology.
	MICROQR( 37, "MicroQR" ),
	/// Aztec symbology.
	AZTEC( 38, "Aztec" ),
	/// Han Xin symbology.
	HAN_XIN( 39, "Han Xin" );


	/// {@link HashMap} with the symbology for each bit value.
	private static final Map<Integer,Symbology> BY_BIT = new HashMap<>();
	/**
	 * Every bit value must be unique, since a later constant would overwrite an earlier one in the
	 * map.
	 */
	static
	{
		for( Symbology symbology : Symbology.values() )
		{
			BY_BIT.put( symbology.mBit, symbology );
		}
	}


	public static final Creator<Symbology> CREATOR = new Creator<Symbology>()
	{
		@Override
		public Symbology createFromParcel( Parcel in )
		{
			int bit = in.readInt();
			// A bit with no matching constant reads back as UNKNOWN instead of failing.
			return BY_BIT.getOrDefault( bit, Symbology.UNKNOWN );
		}

		@Override
		public Symbology[] newArray( int size )
		{
			return new Symbology[ size ];
		}
	};


	/// Bit value used for this symbology.
	private final int mBit;
	/// Symbology name.
	private final String mName;

	Symbology( int bit, String name )
	{
		mBit = bit;
		mName = name;
	}


	/**
	 * Decode a symbology bitmask to a list of symbologies.
	 *
	 * @param symbologies  the symbologies represented with a bitmask.
	 *
	 * @return a newly created list.
	 */
	public static List<Symbology> decode( long symbologies )
	{
		List<Symbology> retval = new ArrayList<>();
		// The loop runs from position 0 up to the highest set bit, one step per position, and 0
		// gives an empty list. Example: 5 (binary 101) yields UPC_A and UPC_E1. A negative mask
		// takes all 64 positions, because >>> shifts in zeros.
		long mask = Long.highestOneBit( symbologies );
		int position = 0;
		while( mask != 0 )
		{
			long bit = 1L << position;
			if( ( bit & symbologies ) != 0 )
			{
				// Set bits with no matching constant, such as 40 to 62, decode as UNKNOWN.
				retval.add( BY_BIT.getOrDefault( position, Symbology.UNKNOWN ) );
			}
			mask >>>= 1;
			position += 1;
		}
		return retval;
	}

	/**
	 * Encode a {@link List} of symbologies as a bitmapped {@link Long}.<br>
	 *
	 * @param symbologies  a list of {@link Symbology} to encode into bitmap.
	 *
	 * @return a bitmap representation the symbologies given in parameter.
	 */
	public static long encode( @NonNull List<Symbology> symbologies )
	{
		long retval = 0;
		for( Symbology symbology : symbologies )
		{
			// The 1L keeps the shift in 64 bits. An int 1 would wrap for bits 32 and above.
			// UNKNOWN's bit 63 makes the result negative.
			retval |= 1L << symbology.mBit;
		}
		return retval;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@NonNull
	@Override
	public String toString()
	{
		return mName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// Only the bit is written, so reading back depends on BY_BIT mapping it to the same
		// constant.
		dest.writeInt( mBit );
	}
}
