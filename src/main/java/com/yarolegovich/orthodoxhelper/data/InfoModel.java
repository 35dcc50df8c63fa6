/*
 * Serializable record of an id, name and description, used as the base of the ordered, prayer and
 * psalm models. Identity rests on the id alone.
 */
package com.yarolegovich.orthodoxhelper.data;

import java.io.Serializable;

public class InfoModel implements Serializable {

    public InfoModel(int mId, String mName, String mDescription) {
        this.mId = mId;
        this.mName = mName;
        this.mDescription = mDescription;
    }

    /**
     * The id has no setter. It is protected so that subclasses can compare it in their own equals.
     */
    protected int mId;
    protected String mName, mDescription;

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getName() {
        return mName;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public boolean equals(Object obj) {
        // Two models are equal when their ids match, whatever their names and descriptions.
        return obj != null && obj instanceof InfoModel && mId == ((InfoModel) obj).mId;
    }

    @Override
    public String toString() {
        // The description is left out of the text form.
        return "InfoModel{"+
                "mId="+mId+
                ", mName='"+mName+'\''+
                '}';
    }
}
