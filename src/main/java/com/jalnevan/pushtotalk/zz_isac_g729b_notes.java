package com.jalnevan.pushtotalk;

/** Named only as a field type by the generated modules; nothing uses a member. */
public class zz_isac_g729b_notes {}
