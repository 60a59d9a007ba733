// Stand-in for the device maker's platform: Myco positioning. The entries found by one lookup.
package com.ralvenex.myco.location;

import java.util.ArrayList;

public class LocationList extends ArrayList<LocationItem> {
}
