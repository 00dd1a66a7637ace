-- AeroGlands.sqlite, as SQL. The build turns this file into assets/AeroGlands.sqlite:
--     sqlite3 AeroGlands.sqlite < AeroGlands.sql
-- SAMPLE VALUES ONLY: these rows are made-up sample figures (a few dash numbers per table,
-- inch values derived from nominal O-ring sizes, metric = inch x 25.4). They are NOT the
-- figures of SAE AS4716, AS5857, AS6235A, AS4088E or AS4832A; use the standards themselves.
--
-- The app queries   select * from <PREFIX>_<type>_<unit> where Dash_No= <dash>
-- with the dash unquoted, so Dash_No is INTEGER. Columns read with getFloat are REAL.
-- Every table holds each screen's start dash (120 AS4716/AS5857/AS6235A, 210 AS4088E,
-- 630 AS4832A) and the dashes 120, 210 and 325, which all five screens share.

BEGIN TRANSACTION;

-- AS4716 bore gland, metric
CREATE TABLE AS4716_bore_metric (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS4716_bore_metric VALUES (12, 'Y', 12.852, 0.0, 0.051, 9.936, 0.051, 0.0, 0.102, 0.381, 0.127, 2.436, 0.127, 0.0, 3.63, 0.127, 0.0, 4.976, 0.127, 0.0);
INSERT INTO AS4716_bore_metric VALUES (120, 'N', 24.003, 0.0, 0.051, 19.713, 0.051, 0.0, 0.102, 0.381, 0.127, 3.584, 0.127, 0.0, 4.778, 0.127, 0.0, 6.124, 0.127, 0.0);
INSERT INTO AS4716_bore_metric VALUES (210, 'N', 25.756, 0.0, 0.076, 19.964, 0.076, 0.0, 0.127, 0.381, 0.127, 4.836, 0.127, 0.0, 6.03, 0.127, 0.0, 7.376, 0.127, 0.0);
INSERT INTO AS4716_bore_metric VALUES (325, 'Y', 48.184, 0.0, 0.076, 39.436, 0.076, 0.0, 0.127, 0.635, 0.254, 7.308, 0.127, 0.0, 8.501, 0.127, 0.0, 9.848, 0.127, 0.0);

-- AS4716 bore gland, inch
CREATE TABLE AS4716_bore_inch (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS4716_bore_inch VALUES (12, 'Y', 0.506, 0.0, 0.002, 0.3912, 0.002, 0.0, 0.004, 0.015, 0.005, 0.0959, 0.005, 0.0, 0.1429, 0.005, 0.0, 0.1959, 0.005, 0.0);
INSERT INTO AS4716_bore_inch VALUES (120, 'N', 0.945, 0.0, 0.002, 0.7761, 0.002, 0.0, 0.004, 0.015, 0.005, 0.1411, 0.005, 0.0, 0.1881, 0.005, 0.0, 0.2411, 0.005, 0.0);
INSERT INTO AS4716_bore_inch VALUES (210, 'N', 1.014, 0.0, 0.003, 0.786, 0.003, 0.0, 0.005, 0.015, 0.005, 0.1904, 0.005, 0.0, 0.2374, 0.005, 0.0, 0.2904, 0.005, 0.0);
INSERT INTO AS4716_bore_inch VALUES (325, 'Y', 1.897, 0.0, 0.003, 1.5526, 0.003, 0.0, 0.005, 0.025, 0.01, 0.2877, 0.005, 0.0, 0.3347, 0.005, 0.0, 0.3877, 0.005, 0.0);

-- AS4716 rod gland, metric
CREATE TABLE AS4716_rod_metric (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS4716_rod_metric VALUES (12, 'Y', 9.5, 0.0, 0.051, 12.416, 0.051, 0.0, 0.102, 0.381, 0.127, 2.436, 0.127, 0.0, 3.63, 0.127, 0.0, 4.976, 0.127, 0.0);
INSERT INTO AS4716_rod_metric VALUES (120, 'N', 18.974, 0.0, 0.051, 23.264, 0.051, 0.0, 0.102, 0.381, 0.127, 3.584, 0.127, 0.0, 4.778, 0.127, 0.0, 6.124, 0.127, 0.0);
INSERT INTO AS4716_rod_metric VALUES (210, 'N', 18.898, 0.0, 0.076, 24.689, 0.076, 0.0, 0.127, 0.381, 0.127, 4.836, 0.127, 0.0, 6.03, 0.127, 0.0, 7.376, 0.127, 0.0);
INSERT INTO AS4716_rod_metric VALUES (325, 'Y', 37.719, 0.0, 0.076, 46.467, 0.076, 0.0, 0.127, 0.635, 0.254, 7.308, 0.127, 0.0, 8.501, 0.127, 0.0, 9.848, 0.127, 0.0);

-- AS4716 rod gland, inch
CREATE TABLE AS4716_rod_inch (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS4716_rod_inch VALUES (12, 'Y', 0.374, 0.0, 0.002, 0.4888, 0.002, 0.0, 0.004, 0.015, 0.005, 0.0959, 0.005, 0.0, 0.1429, 0.005, 0.0, 0.1959, 0.005, 0.0);
INSERT INTO AS4716_rod_inch VALUES (120, 'N', 0.747, 0.0, 0.002, 0.9159, 0.002, 0.0, 0.004, 0.015, 0.005, 0.1411, 0.005, 0.0, 0.1881, 0.005, 0.0, 0.2411, 0.005, 0.0);
INSERT INTO AS4716_rod_inch VALUES (210, 'N', 0.744, 0.0, 0.003, 0.972, 0.003, 0.0, 0.005, 0.015, 0.005, 0.1904, 0.005, 0.0, 0.2374, 0.005, 0.0, 0.2904, 0.005, 0.0);
INSERT INTO AS4716_rod_inch VALUES (325, 'Y', 1.485, 0.0, 0.003, 1.8294, 0.003, 0.0, 0.005, 0.025, 0.01, 0.2877, 0.005, 0.0, 0.3347, 0.005, 0.0, 0.3877, 0.005, 0.0);

-- AS5857 bore gland, metric
CREATE TABLE AS5857_bore_metric (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS5857_bore_metric VALUES (12, 'Y', 12.852, 0.0, 0.051, 10.15, 0.051, 0.0, 0.102, 0.381, 0.127, 2.436, 0.127, 0.0, 3.63, 0.127, 0.0, 4.976, 0.127, 0.0);
INSERT INTO AS5857_bore_metric VALUES (120, 'Y', 24.003, 0.0, 0.051, 20.025, 0.051, 0.0, 0.102, 0.381, 0.127, 3.584, 0.127, 0.0, 4.778, 0.127, 0.0, 6.124, 0.127, 0.0);
INSERT INTO AS5857_bore_metric VALUES (210, 'N', 25.756, 0.0, 0.076, 20.389, 0.076, 0.0, 0.127, 0.381, 0.127, 4.836, 0.127, 0.0, 6.03, 0.127, 0.0, 7.376, 0.127, 0.0);
INSERT INTO AS5857_bore_metric VALUES (325, 'Y', 48.184, 0.0, 0.076, 40.076, 0.076, 0.0, 0.127, 0.635, 0.254, 7.308, 0.127, 0.0, 8.501, 0.127, 0.0, 9.848, 0.127, 0.0);

-- AS5857 bore gland, inch
CREATE TABLE AS5857_bore_inch (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS5857_bore_inch VALUES (12, 'Y', 0.506, 0.0, 0.002, 0.3996, 0.002, 0.0, 0.004, 0.015, 0.005, 0.0959, 0.005, 0.0, 0.1429, 0.005, 0.0, 0.1959, 0.005, 0.0);
INSERT INTO AS5857_bore_inch VALUES (120, 'Y', 0.945, 0.0, 0.002, 0.7884, 0.002, 0.0, 0.004, 0.015, 0.005, 0.1411, 0.005, 0.0, 0.1881, 0.005, 0.0, 0.2411, 0.005, 0.0);
INSERT INTO AS5857_bore_inch VALUES (210, 'N', 1.014, 0.0, 0.003, 0.8027, 0.003, 0.0, 0.005, 0.015, 0.005, 0.1904, 0.005, 0.0, 0.2374, 0.005, 0.0, 0.2904, 0.005, 0.0);
INSERT INTO AS5857_bore_inch VALUES (325, 'Y', 1.897, 0.0, 0.003, 1.5778, 0.003, 0.0, 0.005, 0.025, 0.01, 0.2877, 0.005, 0.0, 0.3347, 0.005, 0.0, 0.3877, 0.005, 0.0);

-- AS5857 rod gland, metric
CREATE TABLE AS5857_rod_metric (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS5857_rod_metric VALUES (12, 'Y', 9.5, 0.0, 0.051, 12.202, 0.051, 0.0, 0.102, 0.381, 0.127, 2.436, 0.127, 0.0, 3.63, 0.127, 0.0, 4.976, 0.127, 0.0);
INSERT INTO AS5857_rod_metric VALUES (120, 'Y', 18.974, 0.0, 0.051, 22.951, 0.051, 0.0, 0.102, 0.381, 0.127, 3.584, 0.127, 0.0, 4.778, 0.127, 0.0, 6.124, 0.127, 0.0);
INSERT INTO AS5857_rod_metric VALUES (210, 'N', 18.898, 0.0, 0.076, 24.265, 0.076, 0.0, 0.127, 0.381, 0.127, 4.836, 0.127, 0.0, 6.03, 0.127, 0.0, 7.376, 0.127, 0.0);
INSERT INTO AS5857_rod_metric VALUES (325, 'Y', 37.719, 0.0, 0.076, 45.827, 0.076, 0.0, 0.127, 0.635, 0.254, 7.308, 0.127, 0.0, 8.501, 0.127, 0.0, 9.848, 0.127, 0.0);

-- AS5857 rod gland, inch
CREATE TABLE AS5857_rod_inch (
    Dash_No INTEGER PRIMARY KEY,
    Static_use TEXT,
    Bore_Dia REAL,
    Bore_Tol_min REAL,
    Bore_Tol_max REAL,
    Groove_Dia REAL,
    Groove_Tol_max REAL,
    Groove_Tol_min REAL,
    Diameter REAL,
    Radius_max REAL,
    Radius_min REAL,
    G0 REAL,
    Tol_G0_max REAL,
    Tol_G0_min REAL,
    G1 REAL,
    Tol_G1_max REAL,
    Tol_G1_min REAL,
    G2 REAL,
    Tol_G2_max REAL,
    Tol_G2_min REAL
);
INSERT INTO AS5857_rod_inch VALUES (12, 'Y', 0.374, 0.0, 0.002, 0.4804, 0.002, 0.0, 0.004, 0.015, 0.005, 0.0959, 0.005, 0.0, 0.1429, 0.005, 0.0, 0.1959, 0.005, 0.0);
INSERT INTO AS5857_rod_inch VALUES (120, 'Y', 0.747, 0.0, 0.002, 0.9036, 0.002, 0.0, 0.004, 0.015, 0.005, 0.1411, 0.005, 0.0, 0.1881, 0.005, 0.0, 0.2411, 0.005, 0.0);
INSERT INTO AS5857_rod_inch VALUES (210, 'N', 0.744, 0.0, 0.003, 0.9553, 0.003, 0.0, 0.005, 0.015, 0.005, 0.1904, 0.005, 0.0, 0.2374, 0.005, 0.0, 0.2904, 0.005, 0.0);
INSERT INTO AS5857_rod_inch VALUES (325, 'Y', 1.485, 0.0, 0.003, 1.8042, 0.003, 0.0, 0.005, 0.025, 0.01, 0.2877, 0.005, 0.0, 0.3347, 0.005, 0.0, 0.3877, 0.005, 0.0);

-- AS6235A int pressure face seal gland, metric
CREATE TABLE AS6235A_Int_Pressure_metric (
    Dash_No INTEGER PRIMARY KEY,
    Groove_Outer_Min REAL,
    Groove_Outer_Max REAL,
    Groove_Width_Min REAL,
    Groove_Width_Max REAL,
    Groove_Depth_Min REAL,
    Groove_Depth_Max REAL,
    Corner_Radius_Min REAL,
    Corner_Radius_Max REAL,
    Break_Edge_1 TEXT,
    Break_Edge_2 TEXT
);
INSERT INTO AS6235A_Int_Pressure_metric VALUES (12, 12.802, 12.929, 2.578, 2.705, 1.316, 1.392, 0.127, 0.381, '0.10+0.40', '0.10+0.50');
INSERT INTO AS6235A_Int_Pressure_metric VALUES (120, 23.952, 24.079, 3.792, 3.919, 1.935, 2.012, 0.127, 0.381, '0.10+0.40', '0.10+0.50');
INSERT INTO AS6235A_Int_Pressure_metric VALUES (210, 25.705, 25.832, 5.121, 5.248, 2.614, 2.69, 0.127, 0.381, '0.10+0.40', '0.10+0.50');
INSERT INTO AS6235A_Int_Pressure_metric VALUES (325, 48.133, 48.26, 7.734, 7.861, 3.947, 4.023, 0.254, 0.635, '0.10+0.40', '0.10+0.50');

-- AS6235A int pressure face seal gland, inch
CREATE TABLE AS6235A_Int_Pressure_inch (
    Dash_No INTEGER PRIMARY KEY,
    Groove_Outer_Min REAL,
    Groove_Outer_Max REAL,
    Groove_Width_Min REAL,
    Groove_Width_Max REAL,
    Groove_Depth_Min REAL,
    Groove_Depth_Max REAL,
    Corner_Radius_Min REAL,
    Corner_Radius_Max REAL,
    Break_Edge_1 TEXT,
    Break_Edge_2 TEXT
);
INSERT INTO AS6235A_Int_Pressure_inch VALUES (12, 0.504, 0.509, 0.1015, 0.1065, 0.0518, 0.0548, 0.005, 0.015, '0.004+0.016', '0.004+0.020');
INSERT INTO AS6235A_Int_Pressure_inch VALUES (120, 0.943, 0.948, 0.1493, 0.1543, 0.0762, 0.0792, 0.005, 0.015, '0.004+0.016', '0.004+0.020');
INSERT INTO AS6235A_Int_Pressure_inch VALUES (210, 1.012, 1.017, 0.2016, 0.2066, 0.1029, 0.1059, 0.005, 0.015, '0.004+0.016', '0.004+0.020');
INSERT INTO AS6235A_Int_Pressure_inch VALUES (325, 1.895, 1.9, 0.3045, 0.3095, 0.1554, 0.1584, 0.01, 0.025, '0.004+0.016', '0.004+0.020');

-- AS6235A ext pressure face seal gland, metric
CREATE TABLE AS6235A_Ext_Pressure_metric (
    Dash_No INTEGER PRIMARY KEY,
    Groove_Outer_Min REAL,
    Groove_Outer_Max REAL,
    Groove_Width_Min REAL,
    Groove_Width_Max REAL,
    Groove_Depth_Min REAL,
    Groove_Depth_Max REAL,
    Corner_Radius_Min REAL,
    Corner_Radius_Max REAL,
    Break_Edge_1 TEXT,
    Break_Edge_2 TEXT
);
INSERT INTO AS6235A_Ext_Pressure_metric VALUES (12, 9.119, 9.246, 2.578, 2.705, 1.316, 1.392, 0.127, 0.381, '0.10+0.40', '0.10+0.50');
INSERT INTO AS6235A_Ext_Pressure_metric VALUES (120, 18.593, 18.72, 3.792, 3.919, 1.935, 2.012, 0.127, 0.381, '0.10+0.40', '0.10+0.50');
INSERT INTO AS6235A_Ext_Pressure_metric VALUES (210, 18.517, 18.644, 5.121, 5.248, 2.614, 2.69, 0.127, 0.381, '0.10+0.40', '0.10+0.50');
INSERT INTO AS6235A_Ext_Pressure_metric VALUES (325, 37.338, 37.465, 7.734, 7.861, 3.947, 4.023, 0.254, 0.635, '0.10+0.40', '0.10+0.50');

-- AS6235A ext pressure face seal gland, inch
CREATE TABLE AS6235A_Ext_Pressure_inch (
    Dash_No INTEGER PRIMARY KEY,
    Groove_Outer_Min REAL,
    Groove_Outer_Max REAL,
    Groove_Width_Min REAL,
    Groove_Width_Max REAL,
    Groove_Depth_Min REAL,
    Groove_Depth_Max REAL,
    Corner_Radius_Min REAL,
    Corner_Radius_Max REAL,
    Break_Edge_1 TEXT,
    Break_Edge_2 TEXT
);
INSERT INTO AS6235A_Ext_Pressure_inch VALUES (12, 0.359, 0.364, 0.1015, 0.1065, 0.0518, 0.0548, 0.005, 0.015, '0.004+0.016', '0.004+0.020');
INSERT INTO AS6235A_Ext_Pressure_inch VALUES (120, 0.732, 0.737, 0.1493, 0.1543, 0.0762, 0.0792, 0.005, 0.015, '0.004+0.016', '0.004+0.020');
INSERT INTO AS6235A_Ext_Pressure_inch VALUES (210, 0.729, 0.734, 0.2016, 0.2066, 0.1029, 0.1059, 0.005, 0.015, '0.004+0.016', '0.004+0.020');
INSERT INTO AS6235A_Ext_Pressure_inch VALUES (325, 1.47, 1.475, 0.3045, 0.3095, 0.1554, 0.1584, 0.01, 0.025, '0.004+0.016', '0.004+0.020');

-- AS4088E rod gland, metric
CREATE TABLE AS4088E_rod_metric (
    Dash_No INTEGER PRIMARY KEY,
    B_Rod_Dia_Min REAL,
    B_Rod_Dia_Max REAL,
    H_Gland_Bore_Dia_Min REAL,
    H_Gland_Bore_Dia_Max REAL,
    E_Groove_Dia_Min REAL,
    E_Groove_Dia_Max REAL,
    T1_Gland_Sidewall_Dia_Min REAL,
    T1_Gland_Sidewall_Dia_Max REAL,
    G0_Groove_Width_Min REAL,
    G0_Groove_Width_Max REAL,
    G1_Groove_Width_Min REAL,
    G1_Groove_Width_Max REAL,
    R_Corner_Radius_Min REAL,
    R_Corner_Radius_Max REAL,
    R1_Corner_Radius_Min REAL,
    R1_Corner_Radius_Max REAL,
    L_Reduced_Depth_Sidewall_Height_Min REAL,
    L_Reduced_Depth_Sidewall_Height_Max REAL,
    E_Maximum_Run_Out_XXX REAL,
    T1T2_Maximum_Run_Out_YYY REAL
);
INSERT INTO AS4088E_rod_metric VALUES (12, 9.525, 9.576, 9.728, 9.779, 13.487, 13.589, 10.338, 10.439, 2.311, 2.565, 3.581, 3.835, 0.127, 0.381, 0.254, 0.508, 0.762, 1.016, 0.051, 0.076);
INSERT INTO AS4088E_rod_metric VALUES (120, 18.999, 19.05, 19.202, 19.253, 24.806, 24.907, 19.812, 19.914, 3.401, 3.655, 4.671, 4.925, 0.127, 0.381, 0.254, 0.508, 0.762, 1.016, 0.051, 0.076);
INSERT INTO AS4088E_rod_metric VALUES (210, 18.923, 18.974, 19.126, 19.177, 26.741, 26.843, 19.736, 19.837, 4.59, 4.844, 5.86, 6.114, 0.127, 0.381, 0.254, 0.508, 0.762, 1.016, 0.051, 0.076);
INSERT INTO AS4088E_rod_metric VALUES (325, 37.744, 37.795, 37.948, 37.998, 49.53, 49.632, 38.557, 38.659, 6.934, 7.188, 8.204, 8.458, 0.127, 0.381, 0.254, 0.508, 0.762, 1.016, 0.051, 0.076);

-- AS4088E rod gland, inch
CREATE TABLE AS4088E_rod_inch (
    Dash_No INTEGER PRIMARY KEY,
    B_Rod_Dia_Min REAL,
    B_Rod_Dia_Max REAL,
    H_Gland_Bore_Dia_Min REAL,
    H_Gland_Bore_Dia_Max REAL,
    E_Groove_Dia_Min REAL,
    E_Groove_Dia_Max REAL,
    T1_Gland_Sidewall_Dia_Min REAL,
    T1_Gland_Sidewall_Dia_Max REAL,
    G0_Groove_Width_Min REAL,
    G0_Groove_Width_Max REAL,
    G1_Groove_Width_Min REAL,
    G1_Groove_Width_Max REAL,
    R_Corner_Radius_Min REAL,
    R_Corner_Radius_Max REAL,
    R1_Corner_Radius_Min REAL,
    R1_Corner_Radius_Max REAL,
    L_Reduced_Depth_Sidewall_Height_Min REAL,
    L_Reduced_Depth_Sidewall_Height_Max REAL,
    E_Maximum_Run_Out_XXX REAL,
    T1T2_Maximum_Run_Out_YYY REAL
);
INSERT INTO AS4088E_rod_inch VALUES (12, 0.375, 0.377, 0.383, 0.385, 0.531, 0.535, 0.407, 0.411, 0.091, 0.101, 0.141, 0.151, 0.005, 0.015, 0.01, 0.02, 0.03, 0.04, 0.002, 0.003);
INSERT INTO AS4088E_rod_inch VALUES (120, 0.748, 0.75, 0.756, 0.758, 0.9766, 0.9806, 0.78, 0.784, 0.1339, 0.1439, 0.1839, 0.1939, 0.005, 0.015, 0.01, 0.02, 0.03, 0.04, 0.002, 0.003);
INSERT INTO AS4088E_rod_inch VALUES (210, 0.745, 0.747, 0.753, 0.755, 1.0528, 1.0568, 0.777, 0.781, 0.1807, 0.1907, 0.2307, 0.2407, 0.005, 0.015, 0.01, 0.02, 0.03, 0.04, 0.002, 0.003);
INSERT INTO AS4088E_rod_inch VALUES (325, 1.486, 1.488, 1.494, 1.496, 1.95, 1.954, 1.518, 1.522, 0.273, 0.283, 0.323, 0.333, 0.005, 0.015, 0.01, 0.02, 0.03, 0.04, 0.002, 0.003);

-- AS4832A piston gland, metric
CREATE TABLE AS4832A_piston_metric (
    Dash_No INTEGER PRIMARY KEY,
    C_Piston_diameter_min REAL,
    C_Piston_diameter_max REAL,
    A_Cylinder_bore_min REAL,
    A_Cylinder_bore_max REAL,
    F_Piston_groove_diameter_min REAL,
    F_Piston_groove_diameter_max REAL,
    Actual_squeeze_piston_min REAL,
    Actual_squeeze_piston_max REAL,
    G_Groove_width_min REAL,
    G_Groove_width_max REAL,
    Corner_radius_min REAL,
    Corner_radius_max REAL,
    K_Diametral_clearance_max REAL,
    Edge_break1_min REAL,
    Edge_break1_max REAL,
    Edge_break2_min REAL,
    Edge_break2_max REAL,
    Runout_max REAL
);
INSERT INTO AS4832A_piston_metric VALUES (120, 23.749, 23.8, 23.952, 24.003, 19.454, 19.505, 0.391, 0.602, 3.663, 3.79, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);
INSERT INTO AS4832A_piston_metric VALUES (210, 25.502, 25.552, 25.705, 25.756, 19.652, 19.703, 0.531, 0.813, 4.943, 5.07, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);
INSERT INTO AS4832A_piston_metric VALUES (325, 47.93, 47.981, 48.133, 48.184, 39.014, 39.065, 0.8, 1.227, 7.468, 7.595, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);
INSERT INTO AS4832A_piston_metric VALUES (630, 64.567, 64.618, 64.77, 64.821, 52.845, 52.896, 1.049, 1.608, 9.779, 9.906, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);

-- AS4832A piston gland, inch
CREATE TABLE AS4832A_piston_inch (
    Dash_No INTEGER PRIMARY KEY,
    C_Piston_diameter_min REAL,
    C_Piston_diameter_max REAL,
    A_Cylinder_bore_min REAL,
    A_Cylinder_bore_max REAL,
    F_Piston_groove_diameter_min REAL,
    F_Piston_groove_diameter_max REAL,
    Actual_squeeze_piston_min REAL,
    Actual_squeeze_piston_max REAL,
    G_Groove_width_min REAL,
    G_Groove_width_max REAL,
    Corner_radius_min REAL,
    Corner_radius_max REAL,
    K_Diametral_clearance_max REAL,
    Edge_break1_min REAL,
    Edge_break1_max REAL,
    Edge_break2_min REAL,
    Edge_break2_max REAL,
    Runout_max REAL
);
INSERT INTO AS4832A_piston_inch VALUES (120, 0.935, 0.937, 0.943, 0.945, 0.7659, 0.7679, 0.0154, 0.0237, 0.1442, 0.1492, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);
INSERT INTO AS4832A_piston_inch VALUES (210, 1.004, 1.006, 1.012, 1.014, 0.7737, 0.7757, 0.0209, 0.032, 0.1946, 0.1996, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);
INSERT INTO AS4832A_piston_inch VALUES (325, 1.887, 1.889, 1.895, 1.897, 1.536, 1.538, 0.0315, 0.0483, 0.294, 0.299, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);
INSERT INTO AS4832A_piston_inch VALUES (630, 2.542, 2.544, 2.55, 2.552, 2.0805, 2.0825, 0.0413, 0.0633, 0.385, 0.39, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);

-- AS4832A rod gland, metric
CREATE TABLE AS4832A_rod_metric (
    Dash_No INTEGER PRIMARY KEY,
    B_Rod_diameter_min REAL,
    B_Rod_diameter_max REAL,
    H_Rod_gland_bore_min REAL,
    H_Rod_gland_bore_max REAL,
    E_Rod_groove_diameter_min REAL,
    E_Rod_groove_diameter_max REAL,
    Actual_squeeze_rod_min REAL,
    Actual_squeeze_rod_max REAL,
    G_Groove_width_min REAL,
    G_Groove_width_max REAL,
    Corner_radius_min REAL,
    Corner_radius_max REAL,
    K_Diametral_clearance_max REAL,
    Edge_break1_min REAL,
    Edge_break1_max REAL,
    Edge_break2_min REAL,
    Edge_break2_max REAL,
    Runout_max REAL
);
INSERT INTO AS4832A_rod_metric VALUES (120, 18.923, 18.974, 19.126, 19.177, 23.421, 23.472, 0.391, 0.602, 3.663, 3.79, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);
INSERT INTO AS4832A_rod_metric VALUES (210, 18.847, 18.898, 19.05, 19.101, 24.9, 24.95, 0.531, 0.813, 4.943, 5.07, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);
INSERT INTO AS4832A_rod_metric VALUES (325, 37.668, 37.719, 37.871, 37.922, 46.787, 46.838, 0.8, 1.227, 7.468, 7.595, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);
INSERT INTO AS4832A_rod_metric VALUES (630, 51.003, 51.054, 51.206, 51.257, 62.929, 62.979, 1.049, 1.608, 9.779, 9.906, 0.127, 0.381, 0.152, 0.076, 0.254, 0.127, 0.381, 0.076);

-- AS4832A rod gland, inch
CREATE TABLE AS4832A_rod_inch (
    Dash_No INTEGER PRIMARY KEY,
    B_Rod_diameter_min REAL,
    B_Rod_diameter_max REAL,
    H_Rod_gland_bore_min REAL,
    H_Rod_gland_bore_max REAL,
    E_Rod_groove_diameter_min REAL,
    E_Rod_groove_diameter_max REAL,
    Actual_squeeze_rod_min REAL,
    Actual_squeeze_rod_max REAL,
    G_Groove_width_min REAL,
    G_Groove_width_max REAL,
    Corner_radius_min REAL,
    Corner_radius_max REAL,
    K_Diametral_clearance_max REAL,
    Edge_break1_min REAL,
    Edge_break1_max REAL,
    Edge_break2_min REAL,
    Edge_break2_max REAL,
    Runout_max REAL
);
INSERT INTO AS4832A_rod_inch VALUES (120, 0.745, 0.747, 0.753, 0.755, 0.9221, 0.9241, 0.0154, 0.0237, 0.1442, 0.1492, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);
INSERT INTO AS4832A_rod_inch VALUES (210, 0.742, 0.744, 0.75, 0.752, 0.9803, 0.9823, 0.0209, 0.032, 0.1946, 0.1996, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);
INSERT INTO AS4832A_rod_inch VALUES (325, 1.483, 1.485, 1.491, 1.493, 1.842, 1.844, 0.0315, 0.0483, 0.294, 0.299, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);
INSERT INTO AS4832A_rod_inch VALUES (630, 2.008, 2.01, 2.016, 2.018, 2.4775, 2.4795, 0.0413, 0.0633, 0.385, 0.39, 0.005, 0.015, 0.006, 0.003, 0.01, 0.005, 0.015, 0.003);
COMMIT;
