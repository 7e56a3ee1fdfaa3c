/*
 * API response describing a page as lists of sections, stats and related stats, each field mapped
 * by its JsonKey annotation. A Section carries a numeric id, type and score, a title, a list of
 * ConfigItem links from app.model2.ConfigResponse, a list of weighted Tags and a TimeRange layout.
 * A Stats entry pairs a long id with an Author, and Progress and Image are declared alongside as
 * further mapped shapes.
 */
package model;

import java.util.List;

import app.model.ApiResponse;
import app.model2.ReportResponse;
import serial.JsonKey;

public class DetailResponse extends ApiResponse<DetailResponse.Page> {
    public class Page {
        @JsonKey("")
        public List<Section> sections;
        @JsonKey("")
        public List<Stats> stats;
        @JsonKey("")
        public List<Stats> related;
    }


    public class Section {
        @JsonKey("")
        public int id;
        @JsonKey("")
        public int type;
        @JsonKey("")
        public String title;
        @JsonKey("")
        public float score;
        @JsonKey("")
        public List<app.model2.ConfigResponse.ConfigItem> links;
        @JsonKey("")
        public List<Tag> tags;
        @JsonKey("")
        public ReportResponse.TimeRange layout;
    }

    public class Tag {
        @JsonKey("")
        public String type;
        @JsonKey("")
        public float weight;
    }

    public class Author {
        @JsonKey("")
        public String value;
    }
    public class Progress {
        @JsonKey("")
        public int current;
        @JsonKey("")
        public long total;
    }
    public class Image {
        @JsonKey("")
        public String name;
        @JsonKey("")
        public String largeUrl;
        @JsonKey("")
        public String thumbUrl;
    }
    public class Stats {
        @JsonKey("")
        public long id;
        @JsonKey("")
        public Author author;
    }
}
