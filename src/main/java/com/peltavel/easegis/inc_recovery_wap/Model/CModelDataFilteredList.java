/*
 * Wraps a list of IncRecovery under one reference, which starts null with the no-argument
 * constructor.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

import java.util.List;

public class CModelDataFilteredList
{
    List<IncRecovery> m_listOfIncRecovery;

    public CModelDataFilteredList() {
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public CModelDataFilteredList(List<IncRecovery> m_listOfIncRecovery) {
        this.m_listOfIncRecovery = m_listOfIncRecovery;
    }

    public List<IncRecovery> getM_listOfIncRecovery() {
        return m_listOfIncRecovery;
    }

    public void setM_listOfIncRecovery(List<IncRecovery> m_listOfIncRecovery) {
        this.m_listOfIncRecovery = m_listOfIncRecovery;
    }
}
