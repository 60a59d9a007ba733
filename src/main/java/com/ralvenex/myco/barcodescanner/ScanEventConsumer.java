/*
 * Adapts a raw Consumer to a ScanListener by casting each accepted value to UUID and forwarding it
 * to the start or stop callback, chosen by the fixed action code.
 */
package com.ralvenex.myco.barcodescanner;

import java.util.UUID;
import java.util.function.Consumer;

public final class ScanEventConsumer implements Consumer {
	
	  public ScanEventConsumer( ScanListener listener, int action ) {
	      this.action = action;
	      this.listener = listener;
	  }
	
	  // Action 0 reports a scan start, any other value a scan stop.
	  @Override
	  public final void accept( Object t ) {
	      
	      switch( action ) {
	          
	          case 0:
	              // A non-null value that is not a UUID throws ClassCastException here, before the
	              // listener is called.
	              listener.onScanStart( (UUID) t );
	              break;
	              
	          default:
	              listener.onScanStop( (UUID) t );
	              break;
	      }
	  }
	
	  public final int action;
	  public final ScanListener listener;
}
