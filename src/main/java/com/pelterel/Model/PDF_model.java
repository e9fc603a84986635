/*
 * Holds one PDF entry as three Strings with getters and setters.
 */
package com.pelterel.Model;

/**
 * A PDF that can be downloaded.
 */
public class PDF_model {
    String title;
    /**
     * The "pdf" value of a get_pdf row, as PDFActivity sets it.
     */
    String pdf;
    String created;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
