package com.peltavel.easegis.newconnection;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

/** A phone whose geocoding service can't be reached: address look-ups fail at once (orders keep the server's coordinates). */
@Implements(Geocoder.class)
public class NoGeocoderService {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        throw new IOException("geocoder service not available");
    }
}
