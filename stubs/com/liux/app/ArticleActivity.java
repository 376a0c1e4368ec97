package com.liux.app;

/** Stand-in for the app framework's other article screen (outside code that can't be had): shows the intent's url, as ArticleActivity2 does. */
public class ArticleActivity extends ArticleActivity2 {
}
