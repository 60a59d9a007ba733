package com.ralvenex.myco.barcodescanner;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import androidx.annotation.FloatRange;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a collection of barcode scan settings.
 * <p>
 * An instance is immutable and settings are set via a {@link Builder}.
 *
 */
public final class ScanSettings implements Parcelable
{
	/**
	 * The possible values for feedback mode specifying how
	 * the user is notified of a successful or unsuccessful scan.
	 */
	@IntDef( {
			FeedbackMode.AUDIBLE_AND_VISUAL,
			FeedbackMode.AUDIBLE_ONLY,
			FeedbackMode.VISUAL_ONLY,
			FeedbackMode.NO_FEEDBACK
			} )
	@Retention( RetentionPolicy.SOURCE )
	public @interface FeedbackMode
	{
		int AUDIBLE_AND_VISUAL = 0;         // Both audible and visual notifications.
		int AUDIBLE_ONLY = 1;               // Only audible notification.
		int VISUAL_ONLY = 2;                // Only visual notification.
		int NO_FEEDBACK = 3;                // No feedback.
	}	

	/**
	 * The possible values for picklist mode
	 */
	@IntDef( {
			PicklistMode.OFF,
			PicklistMode.CROSSHAIR,
			PicklistMode.SQUARE,
			PicklistMode.LINE
			} )
	@Retention( RetentionPolicy.SOURCE )
	public @interface PicklistMode
	{
		int OFF = 0;                	// Picklist scanning disabled. Scan immediately targeted barcode(s) within viewfinder.
		int CROSSHAIR = 1;              // Picks a single barcode at the viewfinder center.
		int SQUARE = 2;                 // Picks a single barcode inside a square centered at the viewfinder center and sized as defined by the current viewfinder dimensions.
		int LINE = 3;                   // Picks a single barcode nearest the horizontal and vertical center lines of the viewfinder.
	}	

	/**
	 * Each instance is rebuilt through the private Parcel constructor.
	 */
	public static final Creator<ScanSettings> CREATOR = new Creator<>()
	{
		@Override
		public ScanSettings createFromParcel( Parcel data )
		{
			return new ScanSettings( data );
		}

		@Override    
		public ScanSettings[] newArray( int size )
		{
			return new ScanSettings[ size ];
		}
	};
	/// Used for writing/reading boolean value to Parcel.
	private final static byte ON = 1;
	/// Used for writing/reading boolean value to Parcel.
	private final static byte OFF = 0;

	/// Conversion from timeout internal value representation to seconds.
	private static final float SECOND_IN_DECISECONDS = 10.f;

	/// Value of enabled symbologies.
	private final long mSymbologies;
	/// If LED should be on or off when scanning.
	private final boolean mLed;
	/// If viewfinder will be displayed.
	private final boolean mViewfinder;
	/// If scanning will automatically start when viewfinder is showing.
	private final boolean mAutomaticStart;
	/// The picklist mode.
	private final int mPicklistMode;
	/// Timeout given in 100 milliseconds.
	private final int mTimeout;
	/// Advanced parameters. Maps parameter number to parameter value.
	private final SparseIntArray mAdvancedSettings;
	/// The successful feedback mode.
	private final int mSuccessfulFeedbackMode;
	/// The unsuccessful feedback mode.
	private final int mUnsuccessfulFeedbackMode;


	/**
	 * Reads and constructs a ScanSettings from {@link Parcel}.
	 *
	 * @param in the parcel from which to read the settings.
	 */
	private ScanSettings( Parcel in )
	{
		// The read order and widths must match writeToParcel field for field: long, three bytes,
		// byte, int, array, int, int. Any change has to be made on both sides.
		mSymbologies = in.readLong();
		// Only the byte ON reads as true; any other byte value reads as false.
		mLed = in.readByte() == ON;
		mViewfinder = in.readByte() == ON;
		mAutomaticStart = in.readByte() == ON;
		// The picklist mode travels as a single byte, matching the (byte) cast in writeToParcel.
		// The values 0 to 3 fit without loss.
		mPicklistMode = in.readByte();
		mTimeout = in.readInt();
		mAdvancedSettings = readSparseIntArray( in );
		// The two feedback ints are read only if bytes remain after the advanced settings. A
		// shorter parcel that ends there gets AUDIBLE_AND_VISUAL for both modes. This works only
		// while writeToParcel writes these two ints last.
		if( in.dataAvail() > 0 )
		{
			mSuccessfulFeedbackMode = in.readInt();
			mUnsuccessfulFeedbackMode = in.readInt();
		}
		else
		{
			mSuccessfulFeedbackMode = FeedbackMode.AUDIBLE_AND_VISUAL;
			mUnsuccessfulFeedbackMode = FeedbackMode.AUDIBLE_AND_VISUAL;
		}
	}


	/**
	 * Appends a section heading to the given builder.
	 */
	public static void appendSection( StringBuilder sb, String section )
	{
		// This is a public entry point to the same heading format that toString uses.
		appendSectionText( sb, section );
	}

	/**
	 * Returns a string representation of feedback mode.
	 *
	 * @param feedbackMode the feedback mode to be converted
	 */
	private String feedbackModeToString( @FeedbackMode int feedbackMode )
	{
		switch( feedbackMode )
		{
			case FeedbackMode.AUDIBLE_AND_VISUAL:
				return "AUDIBLE_AND_VISUAL";
			case FeedbackMode.AUDIBLE_ONLY:
				return "AUDIBLE_ONLY";
			case FeedbackMode.VISUAL_ONLY:
				return "VISUAL_ONLY";
			case FeedbackMode.NO_FEEDBACK:
				return "NO_FEEDBACK";
		}

		// Values outside the four modes are still printed, together with their raw number.
		return "Unknown - " + feedbackMode;
	}

	private static void appendSectionText( StringBuilder sb, String section )
	{
		// This produces a new line, two spaces of indent, then the heading followed by ": ".
		sb.append( "\n  " ).append( section ).append( ": " );
	}

	@Nullable
	private static SparseIntArray readSparseIntArray( @NonNull Parcel in )
	{
		SparseIntArray sparseIntArray = null;

		int length = in.readInt();
		// A length of -1 stands for a null array, so null survives the round trip. A length of 0
		// gives an empty array, not null.
		if( length >= 0 )
		{
			sparseIntArray = new SparseIntArray( length );
			for( int i = 0; i < length; i++ )
			{
				// append expects ascending keys. The writer emits keys in index order, and
				// SparseIntArray keeps its keys sorted, so that order holds.
				sparseIntArray.append( in.readInt(), in.readInt() );
			}
		}

		return sparseIntArray;
	}

	private static void writeSparseIntArray( @NonNull Parcel out, @Nullable SparseIntArray sparseIntArray )
	{
		// With a null array, -1 is written and the loop body never runs, because 0 < -1 is false.
		int length = sparseIntArray != null ? sparseIntArray.size() : -1;
		out.writeInt( length );
		for( int i = 0; i < length; i++ )
		{
			out.writeInt( sparseIntArray.keyAt( i ) );
			out.writeInt( sparseIntArray.valueAt( i ) );
		}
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
	 * Returns the advanced settings as a SparseIntArray.
	 */
	@Nullable
	public SparseIntArray getAdvancedSettings()
	{
		return mAdvancedSettings;
	}

	/**
	 * Returns if scanning will automatically start when viewfinder is showing.<br>
	 * Settings from the {@link Builder}s call to {@link Builder#setAutomaticStart(boolean)} are taken under precondition that viewfinder is showing,
	 * else it will always return true.
	 *
	 * @return If scanning will automatically start when viewfinder is showing.
	 */
	public boolean getAutomaticStart()
	{
		// Without a viewfinder this always reports true. The stored automatic-start flag only
		// matters when the viewfinder is on.
		return !mViewfinder || mAutomaticStart;
	}
	
	/**
	 * Get the LED value.
	 */
	public boolean getLed()
	{
		return mLed;
	}

	/**
	 * Returns the picklist mode, or {@link PicklistMode#OFF} if the viewfinder is off.
	 */
	@PicklistMode
	public int getPicklistMode()
	{
		// The stored picklist mode is hidden when the viewfinder is off, so callers see OFF in
		// that case.
		if( mViewfinder )
		{
			return mPicklistMode;
		}
		return PicklistMode.OFF;
	}

	/**
	 * Returns the successful scan feedback mode.
	 */
	@FeedbackMode
	public int getSuccessfulFeedbackMode()
	{
		return mSuccessfulFeedbackMode;
	}

	/**
	 * Returns a list of enabled symbologies.
	 *
	 * @return A newly created list with enabled symbologies.
	 */
	public List<Symbology> getSymbologies()
	{
		return Symbology.decode( mSymbologies );
	}

	/**
	 * Returns a timeout configured in seconds.
	 *
	 * @return the timeout value
	 */
	public float getTimeout()
	{
		// The stored value counts tenths of a second. Example: 99 / 10 = 9.9 s, and 5 gives 0.5 s.
		return mTimeout / SECOND_IN_DECISECONDS;
	}

	/**
	 * Returns the internal timeout representation.
	 */
	public int getTimeoutInternal()
	{
		return mTimeout;
	}

	/**
	 * Returns the unsuccessful scan feedback mode.
	 */
	@FeedbackMode
	public int getUnsuccessfulFeedback()
	{
		return mUnsuccessfulFeedbackMode;
	}

	/**
	 * Returns the value of viewfinder.
	 */
	public boolean getViewfinder()
	{
		return mViewfinder;
	}

	@NonNull
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder( "ScanSettings {" );

		appendSection( sb, "Symbologies" );
		sb.append( "[" );
		// Symbologies are listed in ascending bit order, not in the order they were added to the
		// builder.
		for( Symbology symbology : getSymbologies() )
		{
			sb.append( "\n    " );
			sb.append( symbology );
		}
		sb.append( "\n  ]" );

		appendSection( sb, "LED" );
		sb.append( getLed() ? "yes" : "no" );

		appendSection( sb, "Viewfinder" );
		sb.append( getViewfinder() ? "yes" : "no" );

		appendSection( sb, "Automatic start" );
		sb.append( getAutomaticStart() ? "yes" : "no" );

		appendSection( sb, "Picklist mode" );
		switch( getPicklistMode() )
		{
			case PicklistMode.OFF:
				sb.append( "OFF" );
				break;
			case PicklistMode.CROSSHAIR:
				sb.append( "CROSSHAIR" );
				break;
			case PicklistMode.SQUARE:
				sb.append( "SQUARE" );
				break;
			case PicklistMode.LINE:
				sb.append( "LINE" );
				break;
			default:
				// This branch is reached only when the viewfinder is on and the stored mode is
				// outside 0 to 3.
				sb.append( "Unknown - " ).append( mPicklistMode );
				break;
		}

		appendSection( sb, "Timeout" );
		// The "#.00" pattern always prints two decimals and allows no leading zero. Example: 9.9
		// prints as "9.90" and 0.5 as ".50". The separator follows the default locale.
		sb.append( new DecimalFormat( "#.00" ).format( getTimeout() ) );
		appendSection( sb, "Advanced" );
		if( mAdvancedSettings != null )
		{
			for( int i = 0; i < mAdvancedSettings.size(); i++ )
			{
				// Each entry is printed as "P<number>=<value>", in ascending parameter order.
				sb.append( "\n    P" ).append( mAdvancedSettings.keyAt( i ) ).append( "=" ).append( mAdvancedSettings.valueAt( i ) );
			}
		}
		else
		{
			sb.append( "-" );
		}

		appendSection( sb, "Successful feedback mode" );
		sb.append( feedbackModeToString( getSuccessfulFeedbackMode() ) );

		appendSection( sb, "Unsuccessful feedback mode" );
		sb.append( feedbackModeToString( getUnsuccessfulFeedback() ) );

		sb.append( "\n}" );
		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeLong( mSymbologies );
		dest.writeByte( mLed ? ON : OFF );
		dest.writeByte( mViewfinder ? ON : OFF );
		dest.writeByte( mAutomaticStart ? ON : OFF );
		dest.writeByte( (byte) mPicklistMode );
		dest.writeInt( mTimeout );
		writeSparseIntArray( dest, mAdvancedSettings );
		dest.writeInt( mSuccessfulFeedbackMode );
		dest.writeInt( mUnsuccessfulFeedbackMode );
	}


	/**
	 * Private constructor. Use {@link Builder} for building this object.
	 */
	private ScanSettings( long symbologies, boolean led, boolean viewfinder, boolean automaticStart, @PicklistMode int picklistMode, @IntRange( from = 5, to = 99 ) int timeout, @Nullable SparseIntArray advancedSettings, @FeedbackMode int successfulFeedbackMode, @FeedbackMode int unsuccessfulFeedbackMode )
	{
		mSymbologies = symbologies;
		mLed = led;
		mViewfinder = viewfinder;
		mAutomaticStart = automaticStart;
		mPicklistMode = picklistMode;
		mTimeout = timeout;
		mAdvancedSettings = advancedSettings;
		mSuccessfulFeedbackMode = successfulFeedbackMode;
		mUnsuccessfulFeedbackMode = unsuccessfulFeedbackMode;
	}

	/**
	 * Builder of scan settings objects.
	 *
	 * By default, the values are:
	 * <ul>
	 *     <li>Symbologies: <b>No default value</b></li>
	 *     <li>Successful feedback mode: <b>AUDIBLE_AND_VISUAL</b></li>
	 *     <li>Unsuccessful feedback mode: <b>AUDIBLE_AND_VISUAL</b></li>
	 *     <li>LED: <b>true</b></li>
	 *     <li>Viewfinder: <b>true</b></li>
	 *     <li>Automatic start: <b>true</b></li>
	 *     <li>Timeout: <b>9.9 s (99 units in deciseconds)</b></li>
	 *     <li>Picklist mode: <b>CROSSHAIR</b></li>
	 *     <li>Advanced settings: <b>-</b></li>
	 * </ul>
	 */
	public static final class Builder
	{
		/// Maximum allowed timeout value (9.9s).
		private static final float MAX_TIMEOUT = 9.9f;
		/// Minimum allowed timeout value (0.5s).
		private static final float MIN_TIMEOUT = 0.5f;

		private final List<Symbology> mSymbologies = new ArrayList<>();
		private boolean mLed = true;
		private boolean mViewfinder = true;
		private boolean mAutomaticStart = true;
		@PicklistMode
		private int mPicklistMode = PicklistMode.CROSSHAIR;
		private float mTimeout = MAX_TIMEOUT;
		private SparseIntArray mAdvancedParameters = null;
		@FeedbackMode
		private int mSuccessfulFeedbackMode = FeedbackMode.AUDIBLE_AND_VISUAL;
		@FeedbackMode
		private int mUnsuccessfulFeedbackMode = FeedbackMode.AUDIBLE_AND_VISUAL;

		/**
		 * Add a advanced setting parameter.
		 *
		 * @param parameter  the parameter number.
		 * @param value      the parameter value.
		 *
		 * @return the builder itself.
		 */
		public Builder addAdvancedParameter( final int parameter, final int value )
		{
			// The array is created on first use. It stays null when no parameter is added, which
			// toString prints as "-".
			if( mAdvancedParameters == null )
			{
				mAdvancedParameters = new SparseIntArray();
			}
			// put replaces an earlier value for the same parameter number, so the last call wins.
			mAdvancedParameters.put( parameter, value );
			return this;
		}

		/**
		 * Add a symbology to the builder.
		 * <p>
		 * The symbology will be added to the settings created via {@link #build()}.
		 *
		 * @param symbology the symbology to add.
		 * @return the builder itself.
		 * @throws IllegalArgumentException if parameter symbology is {@link Symbology#UNKNOWN}.
		 */
		public Builder addSymbology( final Symbology symbology )
		{
			// UNKNOWN is rejected here, so it never reaches encode through the builder.
			if( symbology == Symbology.UNKNOWN )
			{
				throw new IllegalArgumentException( "Can't add " + Symbology.UNKNOWN + " as a symbology." );
			}
			mSymbologies.add( symbology );
			return this;
		}

		/**
		 * Builds an immutable scan settings instance to the builder. The settings
		 * are set to include settings from the builder's call to setXXX/addXXX.
		 *
		 * @return a immutable scan settings object..
		 * @throws IllegalArgumentException if no symbologies has been added.
		 */
		public ScanSettings build()
		{
			// A settings object without at least one symbology is never built.
			if( mSymbologies.isEmpty() )
			{
				throw new IllegalArgumentException( "No symbology added to builder." );
			}
			// The timeout is rounded to whole deciseconds. Example: 2.34 s gives Math.round(23.4)
			// = 23, which reads back as 2.3 s. The allowed 0.5 to 9.9 s range maps to 5 to 99.
			// Adding the same symbology twice sets the same bit, so duplicates collapse. The advanced
			// parameters are copied, so later builder calls leave the built settings unchanged.
			return new ScanSettings( Symbology.encode( mSymbologies ), mLed, mViewfinder, mAutomaticStart, mPicklistMode, Math.round( mTimeout * SECOND_IN_DECISECONDS ), mAdvancedParameters != null ? mAdvancedParameters.clone() : null, mSuccessfulFeedbackMode, mUnsuccessfulFeedbackMode );
		}

		/**
		 * Only applies if the viewfinder is on. Sets whether scanning should start immediately when the viewfinder is shown.
		 * <p><i>Default is true.</i>
		 *
		 * @param autoStart If scanning should automatically start when viewfinder is showing.
		 *
		 * @return the builder itself.
		 */
		public ScanSettings.Builder setAutomaticStart( boolean autoStart )
		{
			mAutomaticStart = autoStart;
			return this;
		}

		/**
		 * Sets if LED should be on or off when scanning.
		 * <p>Default is <code>true</code>.
		 *
		 * @param isLedOn  LED status.
		 * @return the builder itself.
		 */
		public ScanSettings.Builder setLed( boolean isLedOn )
		{
			mLed = isLedOn;
			return this;
		}

		/**
		 * Sets picklist mode. Default value is {@link PicklistMode#CROSSHAIR}.
		 *
		 * @param picklistMode picklist mode
		 * @return the builder itself.
		 * @throws IllegalArgumentException if parameter picklistMode is not a valid mode.
		 */
		public ScanSettings.Builder setPicklistMode( @PicklistMode final int picklistMode )
		{
			// This range check relies on the PicklistMode values being the contiguous range 0 to
			// 3.
			if( picklistMode < PicklistMode.OFF || picklistMode > PicklistMode.LINE )
			{
				throw new IllegalArgumentException( "Not a valid picklist mode: " + picklistMode );
			}
			mPicklistMode = picklistMode;
			return this;
		}

		/**
		 * Set successful feedback mode. Default value is
		 * {@link ScanSettings.FeedbackMode#AUDIBLE_AND_VISUAL}.
		 *
		 * @param feedbackMode a feedback mode.
		 *
		 * @return the builder itself.
		 */
		public ScanSettings.Builder setSuccessfulFeedbackMode( @FeedbackMode final int feedbackMode )
		{
			// This range check relies on the FeedbackMode values being the contiguous range 0 to
			// 3.
			if( feedbackMode < FeedbackMode.AUDIBLE_AND_VISUAL || feedbackMode > FeedbackMode.NO_FEEDBACK )
			{
				throw new IllegalArgumentException( "Not a valid feedback mode: " + feedbackMode );
			}
			mSuccessfulFeedbackMode = feedbackMode;
			return this;
		}

		/**
		 * Set timeout in seconds.
		 * <p>
		 * Timeout value is stored in number of 0.1s, so the value is
		 * rounded to the nearest 0.1s when the settings are built.
		 * <p>
		 * The allowed range is 0.5s to 9.9s.
		 * <p>
		 * Default value is {@link #MAX_TIMEOUT}.
		 *
		 * @param timeout  timeout in seconds. Maximum precision is 0.1s.
		 *
		 * @return the builder itself.
		 */
		public ScanSettings.Builder setTimeout( @FloatRange( from = MIN_TIMEOUT, to = MAX_TIMEOUT ) final float timeout )
		{
			if( timeout < MIN_TIMEOUT || timeout > MAX_TIMEOUT )
			{
				final NumberFormat format = new DecimalFormat( "#.00" );
				throw new IllegalArgumentException( "Timeout must be in the range " + format.format( MIN_TIMEOUT ) + " - " + format.format( MAX_TIMEOUT ) + " seconds." );
			}
			mTimeout = timeout;
			return this;
		}

		/**
		 * Set unsuccessful feedback mode. Default value is
		 * {@link ScanSettings.FeedbackMode#AUDIBLE_AND_VISUAL}.
		 *
		 * @param feedbackMode a feedback mode.
		 *
		 * @return The builder itself.
		 */
		public ScanSettings.Builder setUnsuccessfulFeedbackMode( @FeedbackMode final int feedbackMode )
		{
			// This uses the same contiguous 0 to 3 range check as setSuccessfulFeedbackMode.
			if( feedbackMode < FeedbackMode.AUDIBLE_AND_VISUAL || feedbackMode > FeedbackMode.NO_FEEDBACK )
			{
				throw new IllegalArgumentException( "Not a valid feedback mode: " + feedbackMode );
			}
			mUnsuccessfulFeedbackMode = feedbackMode;
			return this;
		}

		/**
		 * Sets the value for viewfinder. If set to false, any value set to {@link #setAutomaticStart(boolean)} will not have any effect.
		 * <p><i>Default is true.</i>
		 *
		 * @param isOn  viewfinder status.
		 *
		 * @return the builder itself.
		 */
		public ScanSettings.Builder setViewfinder( boolean isOn )
		{
			mViewfinder = isOn;
			return this;
		}
	}
}
