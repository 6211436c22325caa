package com.jalnevan.pushtotalk;

/** Named only as a field type by the generated modules; nothing uses a member. */
public class sf {}
