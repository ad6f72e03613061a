/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

/** One subtitle item: its text (or PNG image data), when it shows and where. */
public class PESubtitle implements Parcelable {
    private int startFlag;
    private int subType;
    private int underline;
    private int horAlign;
    private int verAlign;
    private int disPlayWhByPer;
    private int disPlayPosByPer;
    private long startTS;
    private long endTS;
    private float fontSize;
    private float italic;
    private float bold;
    private float marginLeft;
    private float marginTop;
    private float x;
    private float y;
    private float displayWidth;
    private float displayHeight;
    private String subtitle;
    private String imageData;

    /** A text item shown from startTS to endTS (milliseconds of play time). */
    public PESubtitle(String subtitle, long startTS, long endTS) {
        this.subtitle = subtitle;
        this.startTS = startTS;
        this.endTS = endTS;
    }

    protected PESubtitle(Parcel in) {
        int[] ints = new int[7];
        in.readIntArray(ints);
        startFlag = ints[0];
        subType = ints[1];
        underline = ints[2];
        horAlign = ints[3];
        verAlign = ints[4];
        disPlayWhByPer = ints[5];
        disPlayPosByPer = ints[6];
        startTS = in.readLong();
        endTS = in.readLong();
        float[] floats = new float[9];
        in.readFloatArray(floats);
        fontSize = floats[0];
        italic = floats[1];
        bold = floats[2];
        marginLeft = floats[3];
        marginTop = floats[4];
        x = floats[5];
        y = floats[6];
        displayWidth = floats[7];
        displayHeight = floats[8];
        subtitle = in.readString();
        imageData = in.readString();
    }

    public static final Creator<PESubtitle> CREATOR = new Creator<PESubtitle>() {
        @Override
        public PESubtitle createFromParcel(Parcel in) {
            return new PESubtitle(in);
        }

        @Override
        public PESubtitle[] newArray(int size) {
            return new PESubtitle[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[] {startFlag, subType, underline, horAlign, verAlign, disPlayWhByPer, disPlayPosByPer});
        dest.writeLong(startTS);
        dest.writeLong(endTS);
        dest.writeFloatArray(new float[] {fontSize, italic, bold, marginLeft, marginTop, x, y, displayWidth, displayHeight});
        dest.writeString(subtitle);
        dest.writeString(imageData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStartFlag() {
        return startFlag;
    }

    public int getSubType() {
        return subType;
    }

    public int getUnderline() {
        return underline;
    }

    public int getHorAlign() {
        return horAlign;
    }

    public int getVerAlign() {
        return verAlign;
    }

    public int getDisPlayWhByPer() {
        return disPlayWhByPer;
    }

    public int getDisPlayPosByPer() {
        return disPlayPosByPer;
    }

    public long getStartTS() {
        return startTS;
    }

    public long getEndTS() {
        return endTS;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getItalic() {
        return italic;
    }

    public float getBold() {
        return bold;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getDisplayWidth() {
        return displayWidth;
    }

    public float getDisplayHeight() {
        return displayHeight;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageData() {
        return imageData;
    }

    public String toStringNoImage() {
        return "PESubtitle{" + subtitle + ", " + startTS + "-" + endTS + ", type " + subType + "}";
    }
}
