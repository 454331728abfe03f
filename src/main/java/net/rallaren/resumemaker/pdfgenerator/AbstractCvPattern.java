/*
 * Holds one visual style for a generated CV: paths to a header image and a line image, plus iText
 * colors for subtitles and body text. A subclass such as BlueCvPattern fills these values in its
 * constructor. Each value stays null until its setter runs.
 */
package net.rallaren.resumemaker.pdfgenerator;

import com.itextpdf.text.BaseColor;

public abstract class AbstractCvPattern {

    private String headerSrc;
    private String lineSrc;
    private BaseColor subTitleColor;
    private BaseColor textColor;

    public String getHeaderSrc() {
        return headerSrc;
    }

    public void setHeaderSrc(String headerSrc) {
        this.headerSrc = headerSrc;
    }

    public String getLineSrc() {
        return lineSrc;
    }

    public void setLineSrc(String lineSrc) {
        this.lineSrc = lineSrc;
    }

    public BaseColor getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(BaseColor subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public BaseColor getTextColor() {
        return textColor;
    }

    public void setTextColor(BaseColor textColor) {
        this.textColor = textColor;
    }
}
