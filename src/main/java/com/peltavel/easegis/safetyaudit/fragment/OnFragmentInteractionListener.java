/*
 * No-argument callback through which a fragment can notify its host.
 */
package com.peltavel.easegis.safetyaudit.fragment;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction();
}
