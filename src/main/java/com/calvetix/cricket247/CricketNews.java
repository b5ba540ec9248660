/*
 * Plain holder for one news card's title, description and date text, filled by MainActivity from
 * the news_list reply.
 */
package com.calvetix.cricket247;

/**
 * One news item of the server's news list.
 */
public class CricketNews {
    String title;
    String description;
    String pubDate;

    CricketNews(String title, String description, String pubDate) {
        this.title = title;
        this.description = description;
        this.pubDate = pubDate;
    }
}
