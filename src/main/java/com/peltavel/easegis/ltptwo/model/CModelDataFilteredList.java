/*
 * Wraps a list of LTP2Recovery records. The constructor and setter store the given list reference
 * itself, so later changes to that list show through the getter, and the no-argument constructor
 * leaves it null.
 */
package com.peltavel.easegis.ltptwo.model;

import java.util.List;

public class CModelDataFilteredList {

    List<LTP2Recovery> m_listOfIncRecovery;

    public CModelDataFilteredList() {
    }

    public CModelDataFilteredList(List<LTP2Recovery> list_of_inc_recovery) {
        m_listOfIncRecovery = list_of_inc_recovery;
    }

    public List<LTP2Recovery> getM_listOfIncRecovery() {
        return m_listOfIncRecovery;
    }

    public void setM_listOfIncRecovery(List<LTP2Recovery> m_listOfIncRecovery) {
        this.m_listOfIncRecovery = m_listOfIncRecovery;
    }
}
