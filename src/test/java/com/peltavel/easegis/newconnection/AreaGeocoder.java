package com.peltavel.easegis.newconnection;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoding service, answered at once (Robolectric's own waits for a service that never
 * answers): every address of the service area lies at the area's centre.
 */
@Implements(Geocoder.class)
public class AreaGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(19.119);
        address.setLongitude(72.846);
        address.setAddressLine(0, locationName);
        return Collections.singletonList(address);
    }
}
