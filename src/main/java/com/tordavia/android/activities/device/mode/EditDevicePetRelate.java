/*
 * Collects pending device–pet relation changes in two lists, one for relations to add and one for
 * relations to remove, both starting empty. removePetRelations withdraws every pending change for
 * one pet from both lists.
 */
package com.tordavia.android.activities.device.mode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditDevicePetRelate {
    public List<DevicePetRelate> addRelations = new ArrayList<>();
    public List<DevicePetRelate> removeRelations = new ArrayList<>();

    public List<DevicePetRelate> getAddRelations() {
        return addRelations;
    }

    public void setAddRelations(List<DevicePetRelate> addRelations) {
        this.addRelations = addRelations;
    }

    public List<DevicePetRelate> getRemoveRelations() {
        return removeRelations;
    }

    public void setRemoveRelations(List<DevicePetRelate> removeRelations) {
        this.removeRelations = removeRelations;
    }

    /**
     * Iterator.remove lets matching entries be deleted while the list is being walked, without a
     * ConcurrentModificationException. Each stored relation needs a non-null pet id, because
     * equals is called on it. For example, with pet "a" in both lists and "b" in the add list,
     * removing "a" leaves only "b".
     */
    public void removePetRelations(String petId) {
        for (Iterator<DevicePetRelate> it = addRelations.iterator(); it.hasNext(); ) {
            DevicePetRelate petRelate = it.next();
            if (petRelate.getPetId().equals(petId)) {
                it.remove();
            }
        }
        for (Iterator<DevicePetRelate> it = removeRelations.iterator(); it.hasNext(); ) {
            DevicePetRelate petRelate = it.next();
            if (petRelate.getPetId().equals(petId)) {
                it.remove();
            }
        }
    }
}
