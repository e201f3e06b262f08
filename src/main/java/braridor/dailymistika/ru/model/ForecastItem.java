/*
 * A mutable holder for one forecast entry: a name, a header, text content, an int image value, a
 * number and an int type. The constructor sets the name, header, image and type. Content starts as
 * an empty string and the number starts at 1. Every field can be replaced later through its
 * setter, so a caller that never sets content gets "" rather than null.
 */
package braridor.dailymistika.ru.model;

public class ForecastItem {

    private String forecastName;
    private String forecastHeader;
    private String forecastContent="";
    private int forecastImage;
    /**
     * Starts at 1 rather than 0 and is not set by the constructor; only setForecastNumber changes
     * it.
     */
    private int forecastNumber=1;
    private int forecastType;


    public ForecastItem(String forecastName, String forecastHeader, int forecastImage, int forecastType) {
        this.forecastName = forecastName;
        this.forecastHeader = forecastHeader;
        this.forecastImage = forecastImage;
        this.forecastType = forecastType;
    }

    public String getForecastContent() {
        return forecastContent;
    }

    public String getForecastHeader() {
        return forecastHeader;
    }

    public int getForecastImage() {
        return forecastImage;
    }

    public String getForecastName() {
        return forecastName;
    }

    public int getForecastNumber() {
        return forecastNumber;
    }

    public int getForecastType() {
        return forecastType;
    }

    public void setForecastContent(String forecastContent) {
        this.forecastContent = forecastContent;
    }

    public void setForecastHeader(String forecastHeader) {
        this.forecastHeader = forecastHeader;
    }

    public void setForecastImage(int forecastImage) {
        this.forecastImage = forecastImage;
    }

    public void setForecastName(String forecastName) {
        this.forecastName = forecastName;
    }

    public void setForecastNumber(int forecastNumber) {
        this.forecastNumber = forecastNumber;
    }

    public void setForecastType(int forecastType) {
        this.forecastType = forecastType;
    }
}
